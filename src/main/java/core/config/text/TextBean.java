/*
 * Default Chinese texts for config and login prompts, loading, errors, copying, unlocking and a
 * download box. Each text is a public field with a getter, and TextManager serves one shared
 * instance.
 */
package core.config.text;

/**
 * The app's texts; init_desc and init_account_desc take an int code and a message.
 */
public class TextBean {

    public String init_title = "提示";
    /**
     * Meant for String.format: code 404 with message "timeout" gives 配置加载失败(404):timeout.
     */
    public String init_desc = "配置加载失败(%d):%s";
    public String init_sub = "重试";
    public String init_account_title = "登录失败";
    /**
     * %d needs an int code first and %s the message; passing them in the other order throws
     * IllegalFormatConversionException.
     */
    public String init_account_desc = "账号登录失败(%d):%s";
    public String init_account_sub = "重新登录";
    public String text_loading = "加载中...";
    public String text_error = "请求失败,请重试";
    public String text_copy = "已复制到剪贴板";
    public String text_dec_success = "解锁成功";
    public String box_pan_title = "网盘资源";
    public String box_pan_save = "下载保存";

    public String getInit_title() {
        return init_title;
    }

    public String getInit_desc() {
        return init_desc;
    }

    public String getInit_sub() {
        return init_sub;
    }

    public String getInit_account_title() {
        return init_account_title;
    }

    public String getInit_account_desc() {
        return init_account_desc;
    }

    public String getInit_account_sub() {
        return init_account_sub;
    }

    public String getText_loading() {
        return text_loading;
    }

    public String getText_error() {
        return text_error;
    }

    public String getText_copy() {
        return text_copy;
    }

    public String getText_dec_success() {
        return text_dec_success;
    }

    public String getBox_pan_title() {
        return box_pan_title;
    }

    public String getBox_pan_save() {
        return box_pan_save;
    }
}
