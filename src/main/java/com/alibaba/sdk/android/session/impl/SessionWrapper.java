/*
 * Exposes the shared SessionManager's login state through the Session interface, reading the
 * manager's fields afresh on every call instead of holding a copy. Login is judged only by
 * refresh-token expiry. The user and user-id getters return null when that check fails or session
 * info is absent, while the authorization code and the other-info map are returned whatever the
 * login state.
 */
package com.alibaba.sdk.android.session.impl;

import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

import java.util.Map;

/**
 * 框架内部的session包装类
 */
final class SessionWrapper implements Session {
    /**
     * Every getter reads this manager at call time, so results follow later changes to its fields.
     */
    final SessionManager source;

    @Override
	public final Boolean isLogin() {
        // Only refresh-token expiry decides login here; nothing else in the manager is consulted.
        return !source.isRefreshTokenExpired();
    }

    @Override
	public final Long getLoginTime() {
        return source.loginInfo==null?null:source.loginInfo.loginTime;
    }

    @Override
	public final String getUserId() {
        // Returns null once the refresh token has expired, even if sessionInfo still holds a user.
        return isLogin() && source.sessionInfo != null && source.sessionInfo.user != null ? source.sessionInfo.user.userId : null;
    }

    @Override
	public final User getUser() {
        return isLogin() && source.sessionInfo != null ? source.sessionInfo.user : null;
    }

    @Override
	public final String getAuthorizationCode() {
        return source.authorizationCode;
    }

    @Override
	public final Map<String, Object> getOtherInfo() {
        return source.sessionInfo == null ? null : source.sessionInfo.otherInfo;
    }

    SessionWrapper(SessionManager source) {
        this.source = source;
    }
}
