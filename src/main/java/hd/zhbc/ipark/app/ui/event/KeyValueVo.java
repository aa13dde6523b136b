/*
 * Serializable key and value string pair, built empty or with both fields set at once.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class KeyValueVo implements Serializable {
    public KeyValueVo() {
    }

    public KeyValueVo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
