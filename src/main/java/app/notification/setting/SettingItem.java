/*
 * One row of the settings list: a title, a subtitle and a switch state. Every row starts enabled,
 * and the constructor does not change that.
 */
package app.notification.setting;

public class SettingItem {
    public String title;
    public String subtitle;
    public boolean checked;
    public boolean enabled = true;

    public SettingItem(String title, String subText, boolean isOn) {
        this.title = title;
        this.subtitle = subText;
        this.checked = isOn;
    }
}
