package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.TESealSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user of the SDK, kept on the device: the token (name), the user name (id) and
 * the signers of the current flow.
 */
public class SignFlow implements Serializable {
    private String name;
    private String id;
    private ArrayList<SignerInfo> signers = new ArrayList<SignerInfo>();
    private ArrayList<SignerInfo> signedSigners = new ArrayList<SignerInfo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public List<SignerInfo> getSigners() {
        return signers;
    }

    public List<SignerInfo> getSignedSigners() {
        return signedSigners;
    }

    public Object load() {
        return read(getClass());
    }

    public void save() {
        write(this);
    }

    private static File file(Class<?> type) {
        return TESealSdk.getInstance().getContext() == null ? null
                : new File(TESealSdk.getInstance().getContext().getFilesDir(), "tsign_" + type.getSimpleName());
    }

    /** The saved object of that class, null when none was saved or it can't be read. */
    static Object read(Class<?> type) {
        File file = file(type);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                return in.readObject();
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    static void write(Serializable object) {
        File file = file(object.getClass());
        if (file == null) {
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
