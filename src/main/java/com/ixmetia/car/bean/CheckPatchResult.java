/*
 * The result of a patch check: a need-patch flag, the current patch version and a list of patch
 * entries. Each entry describes one patch by id, name, memo, version, download url and hash. Field
 * names match the response keys shown in the comments, and the flag and both versions are kept as
 * text.
 */
package com.ixmetia.car.bean;

import java.util.List;

public class CheckPatchResult {

  /**
   * need_patch : 0
   * patch_info : []
   * current_patch_version : 1.0.0
   */

  private String need_patch;
  private String current_patch_version;
  /**
   * The list may be null or empty; the sample response carries an empty array.
   */
  private List<PatchInfoEntity> patch_info;

  public void setNeed_patch(String need_patch) {
    this.need_patch = need_patch;
  }

  public void setPatch_info(List<PatchInfoEntity> patch_info) {
    this.patch_info = patch_info;
  }

  /**
   * Returns the flag as text such as "0", so callers compare strings rather than numbers.
   */
  public String getNeed_patch() {
    return need_patch;
  }

  public List<PatchInfoEntity> getPatch_info() {
    return patch_info;
  }

  public String getCurrent_patch_version() {
    return current_patch_version;
  }

  public void setCurrent_patch_version(String current_patch_version) {
    this.current_patch_version = current_patch_version;
  }

  /**
   * Neither this entry nor the outer result implements Serializable, so neither can be put into an
   * Android Intent or Bundle as a Serializable extra.
   */
  public static class PatchInfoEntity {
    /**
     * id : 51
     * patch_name : fix bug
     * patch_memo :
     * patch_version : 1.160
     * patch_url : http://xxxx/xxx
     * patch_hash : 2434hga7d21701sfd212
     */

    private String id;
    private String patch_name;
    private String patch_memo;
    private String patch_version;
    private String patch_url;
    private String patch_hash;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getPatch_name() {
      return patch_name;
    }

    public void setPatch_name(String patch_name) {
      this.patch_name = patch_name;
    }

    public String getPatch_memo() {
      return patch_memo;
    }

    public void setPatch_memo(String patch_memo) {
      this.patch_memo = patch_memo;
    }

    public String getPatch_version() {
      return patch_version;
    }

    public void setPatch_version(String patch_version) {
      this.patch_version = patch_version;
    }

    public String getPatch_url() {
      return patch_url;
    }

    public void setPatch_url(String patch_url) {
      this.patch_url = patch_url;
    }

    public String getPatch_hash() {
      return patch_hash;
    }

    public void setPatch_hash(String patch_hash) {
      this.patch_hash = patch_hash;
    }
  }
}
