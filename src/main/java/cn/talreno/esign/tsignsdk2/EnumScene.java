/*
 * Lists four signing scenes, each carrying a private integer code from 1 to 4.
 */
package cn.talreno.esign.tsignsdk2;

public enum EnumScene {

    TakePhoto_HandSign(1),
    Certification_HandSign(2),
    Take_HandSign(3),
    QuickToSign(4);

    private int value;
    private EnumScene(int value){
        this.value = value;
    }

}
