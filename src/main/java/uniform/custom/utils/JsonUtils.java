/*
 * JSON helper around fastjson. A static block builds serializer settings once: both date types are
 * written in the json-lib compatible format, and null lists, numbers, booleans and strings are
 * replaced with empty values. parseBean converts a JSON string into an instance of the given
 * class.
 */
package uniform.custom.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONLibDataFormatSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import component.toolkit.utils.LogUtils;

import java.util.Date;

public class JsonUtils {

    private static final SerializeConfig serializeConfig;
    private static final SerializerFeature[] serializerFeatures;

    static {
        serializeConfig = new SerializeConfig();
        serializeConfig.put(Date.class, new JSONLibDataFormatSerializer()); // 使用和json-lib兼容的日期输出格式
        serializeConfig.put(java.sql.Date.class, new JSONLibDataFormatSerializer()); // 使用和json-lib兼容的日期输出格式
        serializerFeatures = new SerializerFeature[]{
                SerializerFeature.WriteMapNullValue, // 输出空置字段
                SerializerFeature.WriteNullListAsEmpty, // list字段如果为null，输出为[]，而不是null
                SerializerFeature.WriteNullNumberAsZero, // 数值字段如果为null，输出为0，而不是null
                SerializerFeature.WriteNullBooleanAsFalse, // Boolean字段如果为null，输出为false，而不是null
                SerializerFeature.WriteNullStringAsEmpty, // 字符类型字段如果为null，输出为""，而不是null
                SerializerFeature.DisableCircularReferenceDetect, // 消除对同一对象循环引用的问题，默认为false（如果不配置有可能会进行循环引用检测，从而导致json转换时对象行为与预期不符）
        };
    }

    /**
     * json 字符串解析为 Bean 对象，解析失败时返回 null
     *
     * @param clazz bean class
     */
    public static <T> T parseBean(String json, Class<T> clazz) {
        // Any exception from fastjson is logged with its message and turned into null, so callers
        // must null-check the result rather than catch an exception.
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtils.e("JsonUtil | method=toBean() | Json 转为" + "  Jave" + " Bean" + "  Error！" + e.getMessage() + e);
            return null;
        }
    }
}
