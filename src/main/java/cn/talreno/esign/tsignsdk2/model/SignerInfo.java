package cn.talreno.esign.tsignsdk2.model;

import java.io.Serializable;

/** A signer: name, mobile and how they sign. */
public class SignerInfo implements Serializable {
    public String name;
    public String mobile;
    public int signType;
}
