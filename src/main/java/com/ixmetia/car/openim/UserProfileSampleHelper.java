/*
 * Installs contact callbacks on the IM SDK's contact service: a head-click listener that toasts
 * the tapped user id, and a cross-account profile callback backed by a static in-memory cache.
 * When shouldFetchContact permits a lookup, a cache hit is returned at once. On a miss, a
 * placeholder is cached and returned while fetchUserProfile runs; on success the real profile
 * replaces it and the SDK is notified to update that contact, and on error the placeholder is
 * dropped. initContactCallbacks needs IMManager's kit to exist already, and with a null kit it
 * installs nothing.
 */
package com.ixmetia.car.openim;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步联系人资料代码示例
 * <p>
 * 通过设置开关量来确定是否开启跨帐号体系的Contact信息
 */
public class UserProfileSampleHelper {

    private static final String TAG = UserProfileSampleHelper.class.getSimpleName();

    /**
     * initContactCallbacks checks this flag first; when it is false, the method installs nothing.
     */
    private static boolean sEnabled = true;

    public static void initContactCallbacks() {
        if (sEnabled) {
            YWIMKit imKit = IMManager.getInstance().getImKit();
            if (imKit != null) {
                final IYWContactService
                        contactService = imKit.getContactService();
                contactService.setContactHeadClickListener(new IYWContactHeadClickListener() {
                    @Override
                    public void onUserHeadClick(Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation, String userid, String appKey, boolean isShowDefaultProfile) {
                        ToastUtil.showShortToast("你点击了用户 " + userid + " 的头像");
                    }

                    @Override
                    public void onTribeHeadClick(Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation, long tid) {

                    }

                    @Override
                    public void onCustomHeadClick(Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation) {

                    }


                });
                contactService.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                    @Override
                    public Intent onShowProfileActivity(String s, String s1) {
                        // Returning null supplies no intent for a profile screen.
                        return null;
                    }

                    @Override
                    public void updateContactInfo(Contact contact) {

                    }

                    @Override
                    public IYWContact onFetchContactInfo(final String userId, final String appKey) {
                        // When shouldFetchContact refuses, the callback returns null without
                        // touching the cache or starting a fetch.
                        if (shouldFetchContact(userId, appKey)) {
                            // The cache is keyed by userId alone, so the same id under two appKeys
                            // shares a single entry.
                            IYWContact cacheProfile = sContactCache.get(userId);
                            if (cacheProfile != null) {
                                Logger.debug("onFetchContactInfo Hit! " + cacheProfile.toString());
                                return cacheProfile;
                            } else {
                                // The placeholder uses userId as its display name, has no avatar
                                // path, and uses the default head drawable. Caching it before the
                                // fetch means repeat lookups for this userId return it while the
                                // request is pending, instead of starting another request.
                                IYWContact fetchingInfo = new UserInfo( userId, null,R.drawable.icon_im_head,userId, appKey);
                                sContactCache.put(userId, fetchingInfo);

                                List<String> ids = new ArrayList<>();
                                ids.add(userId);
                                Logger.debug("onFetchContactInfo Not-Hit! fetchUserProfile " + userId);
                                // The request carries a one-element id list, and the success
                                // callback reads the profile list from result[0].
                                contactService.fetchUserProfile(ids, appKey, new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                        // A null or empty result, or an empty profile list, leaves
                                        // the placeholder in the cache.
                                        if (result != null && result.length > 0) {
                                            List<IYWContact> userProfiles = (List<IYWContact>) result[0];
                                            if (userProfiles.size() > 0) {
                                                IYWContact wwUserProfile = userProfiles.get(0);
                                                // The local resource id is the default head drawable
                                                // only when the fetched avatar path is empty;
                                                // otherwise it is 0, so getAvatarPath returns the
                                                // path. The requested userId and appKey are stored,
                                                // not the profile's.
                                                UserInfo userInfo = new UserInfo(wwUserProfile.getShowName(), wwUserProfile.getAvatarPath(),TextUtils.isEmpty(wwUserProfile.getAvatarPath()) ? R.drawable.icon_im_head : 0, userId, appKey);
                                                sContactCache.remove(userId);
                                                // The new entry is stored under wwUserProfile.getUserId(). The
                                                // placeholder was removed by userId, so later
                                                // lookups hit only when the two keys match.
                                                sContactCache.put(wwUserProfile.getUserId(), userInfo);
                                                Logger.debug("fetchUserProfile notifyContactProfileUpdate! " + userInfo.toString());
                                                // userInfo.getUserId() is the requested userId,
                                                // because that is what the constructor was given.
                                                contactService.notifyContactProfileUpdate(userInfo.getUserId(), appKey);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onProgress(int i) {

                                    }

                                    @Override
                                    public void onError(int i, String errMsg) {
                                        // Dropping the placeholder on error means the next
                                        // onFetchContactInfo for this userId misses the cache and
                                        // starts a new fetch.
                                        sContactCache.remove(userId);
                                    }
                                });
                                // The placeholder is returned right away, and the fetched profile
                                // reaches the SDK only through the later
                                // notifyContactProfileUpdate.
                                return fetchingInfo;
                            }
                        } else {
                            return null;
                        }
                    }
                });
            }
        }
    }

    private static boolean shouldFetchContact(String userId, String appKey) {
        // This returns false for every userId and appKey, so onFetchContactInfo takes its null
        // branch for every contact.
        return false;
    }

    /**
     * Static state shared by all callbacks for the life of the process. Entries are removed only
     * on fetch error or when a placeholder is replaced, so the map grows with each distinct userId
     * that gets cached.
     */
    private static Map<String, IYWContact> sContactCache = new HashMap<>();

    /**
     * Fields are set only in the constructor, and the same type serves both placeholders and
     * fetched profiles.
     */
    private static class UserInfo implements IYWContact {
        private String mUserNick;
        private String mAvatarPath;
        private String mUserId;
        private String mAppKey;
        private int mLocalResId;

        /**
         * Arguments come in this order: display name first, then avatar path and local resource
         * id, with userId and appKey last.
         */
        public UserInfo(String userNick, String avatarPath, int localResId, String userId, String appKey) {
            this.mUserNick = userNick;
            this.mAvatarPath = avatarPath;
            this.mUserId = userId;
            this.mAppKey = appKey;
            this.mLocalResId = localResId;
        }

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // A non-zero local resource id takes precedence and is returned as its decimal string.
            // Fetched profiles with an avatar path pass 0, so mAvatarPath is returned for them.
            if (mLocalResId != 0) {
                return mLocalResId + "";
            }
            return mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }
}
