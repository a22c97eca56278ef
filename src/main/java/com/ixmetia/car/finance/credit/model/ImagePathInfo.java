/*
 * Holds the saved file paths of the card front, the card back and the face photo.
 */
package com.ixmetia.car.finance.credit.model;

public class ImagePathInfo {
    public String frontPath; // 身份证正面照片的路径
    public String backPath; // 身份证反面照片的路径
    public String facePath; // 人像照片的路径
}
