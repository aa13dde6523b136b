/*
 * Callback that hands a fetched UserInfoRespEntity back to its caller.
 */
package hd.zhbc.ipark.app.ui.callback;

import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;

public interface UserInfoCallback {
    void onUserInfo(UserInfoRespEntity user);
}
