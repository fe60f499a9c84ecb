package com.yy.wanwu.android.entity;

import com.orm.a.a_2;
import com.orm.a.e;

/**
 * 应用配置项
 */
@e(a = "configs")
public class AppConfig {
    private Long id;
    /**
     * key carries more annotation flags than value.
     */
    @a_2(a = "key", b = true, c = true)
    public String key;
    @a_2(a = "value", c = true)
    public String value;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppConfig{");
        sb.append("eventId=").append(id);
        sb.append(", key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }


    public AppConfig() {
    }

    /**
     * Strings used as the key of an AppConfig row.
     */
    public interface Keys {
        String LAST_LAUNCH_VERSION = "lastLaunchVersion";
        String HOT_WORDS = "hotWords";
    }
}
