package cn.talreno.esign.tsignsdk2.model;

/**
 * One signing: what the SDK user hands in (the document, the account that gets the seal, a tag
 * and title handed back, where the self photo stands) and what the screens produce.
 */
public class SignParams {
    /** Where the self photo stands beside the signature in the seal. */
    public enum Location {
        left("left"), right("right"), top("top"), bottom("bottom");

        private final String value;

        Location(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    public String filePath;
    public String accountId;
    public String tag;
    public String title;
    public Location location = Location.right;
    public String userId;
    public String selfPhotoPath;
    public String signImagePath;
}
