/*
 * Singleton whose initUpdate reads the string under parameter_al6m_key and parses it as a JSON
 * object, printing the error if parsing fails; the parsed object is not kept.
 */
package app.update;

import app.util.MmkvStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

    private UpdateManager() {
    }

    public static class InstanceHolder {
        public static final UpdateManager instance = new UpdateManager();
    }

    /**
     * 初始化更新
     */
    public void initUpdate() {
        try {
            new JSONObject(MmkvStore.getString("parameter_al6m_key", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
