/*
 * Parses a JSON envelope holding errno, errmsg and a data object. The data object is mapped by
 * reflection onto a new instance of the class's type argument, matching JSON keys to declared
 * field names. A JSONException in the envelope, for example a missing "data" key, makes parseJson
 * return null. A data object with no matching keys gives a JsonBean whose bean is null.
 */
package com.android.gemstone.sdk.online.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonParse<EntityBean> {

    public JsonBean<EntityBean> parseJson(String json) {
        JsonBean<EntityBean> jsonBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int errno = jsonObject.getInt("errno");
            String errmsg = jsonObject.getString("errmsg");

            JSONObject data = jsonObject.getJSONObject("data");
            EntityBean entityBean = parseEntityBean(data);
            jsonBean = new JsonBean<>(errno, errmsg, entityBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonBean;
    }

    private EntityBean parseEntityBean(JSONObject jsonObject) {
        EntityBean bean = null;

        try {
            // The entity type is read from the generic superclass, so the parser must be created
            // as a subclass with a concrete type argument, such as new BaseJsonParse<Foo>(){}. The
            // entity class also needs a no-argument constructor.
            Class c = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Object object = c.newInstance();

            boolean anyFieldSet = false;
            Field[] fields = c.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (jsonObject.has(field.getName())) {
                    // The JSON value is stored as it comes, so {"id":5} fits an int or long field
                    // through unboxing and widening. Inherited fields are not set, because only
                    // getDeclaredFields of the entity class is scanned.
                    field.set(object, jsonObject.get(field.getName()));
                    anyFieldSet = true;
                }
            }

            // An entity with no matching keys gives a null bean, for example when data is {}.
            if (anyFieldSet) {
                bean = (EntityBean) object;
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // A value whose JSON type does not fit its field, such as a number or null for a
            // String field, gives a null bean as the other failures do.
            e.printStackTrace();
        }

        return bean;
    }


    public static class JsonBean<EntityBean> {

        public int getErrno() {
            return errno;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public EntityBean getBean() {
            return bean;
        }

        private int errno;
        private String errmsg;
        private EntityBean bean;

        private JsonBean(int errno, String errmsg, EntityBean bean) {
            this.errno = errno;
            this.errmsg = errmsg;
            this.bean = bean;
        }

    }

}
