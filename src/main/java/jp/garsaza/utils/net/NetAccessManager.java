/*
 * Shares one map from config name to Properties. getInstance creates the map on its first call,
 * and put creates a Properties object for an unknown name before storing the key and value.
 */
package jp.garsaza.utils.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * ネットワーク関連の設定値を複数のクラスで共有するためのシングルトンです。
 */
public class NetAccessManager {

    private static final NetAccessManager me = new NetAccessManager();
    private Map<String, Properties> configMap;

    private NetAccessManager() {
    }

    public static NetAccessManager getInstance() {
        if (me.configMap == null) {
            me.configMap = new HashMap<String, Properties>();
        }
        return me;
    }

    public Properties get(String config) {
        // Returns null for a name never given to put.
        return configMap.get(config);
    }

    public void put(String config, String key, String value) {
        Properties prop = configMap.get(config);
        if (prop == null) {
            prop = new Properties();
        }
        prop.put(key, value);
        configMap.put(config, prop);
    }
}
