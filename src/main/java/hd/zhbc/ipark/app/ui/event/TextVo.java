/*
 * Wraps one text string, which is set at construction or left null.
 */
package hd.zhbc.ipark.app.ui.event;

public class TextVo {
    public String text;

    public TextVo() {
    }

    public TextVo(String text) {
        this.text = text;
    }
}
