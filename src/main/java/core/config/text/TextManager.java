/*
 * A lazily created singleton holding one TextBean with its defaults; getInstance is synchronized
 * so every thread gets the same instance.
 */
package core.config.text;

public class TextManager {

    public static TextManager instance;
    public TextBean texts = new TextBean();

    public static synchronized TextManager getInstance() {
        if (instance == null) {
            instance = new TextManager();
        }
        return instance;
    }

    public TextBean getTexts() {
        return texts;
    }
}
