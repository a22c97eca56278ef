// Stand-in for the lorritor (Youdun) SDK upload reply: the name the service gave the uploaded image.
package com.lorritor.module;

public class SendFileResponse {

    public String filename;
}
