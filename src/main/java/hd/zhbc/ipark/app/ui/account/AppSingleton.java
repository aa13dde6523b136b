/*
 * Holds one AppSingleton, built when SingletonHolder is first initialised, as getInstance does.
 */
package hd.zhbc.ipark.app.ui.account;

/**
 * App单例
 *
 */
public class AppSingleton {

    public static class SingletonHolder {
        public static final AppSingleton INSTANCE = new AppSingleton();
    }

    public static AppSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AppSingleton() {
    }

}
