/*
 * Maps a ServerType to its singleton API client: ipark goes to IparkApiClient, image goes to
 * ImageApiClient, and any other value falls back to IparkApiClient. A null type throws
 * NullPointerException at the switch.
 */
package hd.zhbc.ipark.app.network;

public class ApiSelector {

    public enum ServerType {
        ipark,
        image
    }

    /**
     * 获取api 根据ServerType
     */
    public static BaseApiClient getApi(ServerType type) {
        BaseApiClient apiClient;

        switch (type) {
            case ipark:
                apiClient = IparkApiClient.getInstance();
                break;
            case image:
                apiClient = ImageApiClient.getInstance();
                break;
            default:
                apiClient = IparkApiClient.getInstance();
                break;
        }

        return apiClient;
    }

}
