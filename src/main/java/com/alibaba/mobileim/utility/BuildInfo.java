package com.alibaba.mobileim.utility;

/**
 * 构建信息。
 */
public class BuildInfo {
  /**
   * SDK版本名称。
   */
  public static final String VERSION_NAME = "2.0.0";

  /*
   * 发布标签。
   */
  public static final String RELEASE_TAG = "release-b-2.0.0";

  /*
   * git commit
   */
	public static final String GIT_COMMIT = "7ef8ec58a8245654135611bb68e94c485d5a06e0";
}
