/*
 * Turns a Retrofit response body into T with Gson after first reading it as a BaseResponse
 * envelope to reject failures. The body text is read once. The envelope checks may throw
 * ApiException, and the session-expired code also clears both preference stores first. An empty
 * "data" array is stripped before the final parse into the configured type.
 */
package com.zh.alliance.net.converter;

import com.google.gson.Gson;
import com.zh.alliance.net.BaseResponse;
import com.zh.alliance.ui.event.MessgsEvent;
import com.zh.alliance.utils.Preference;
import com.zh.alliance.utils.PreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

@SuppressWarnings("ALL")
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Subscribe
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the whole body, so the text is kept and reused for every later parse.
        String response = value.string();
        BaseResponse httpResponse = GsonUtils.GsonToBean(response, BaseResponse.class);
        if (httpResponse.getCode() == 0 && httpResponse.getStatus() != 200) {//code为0且status不为200时
            throw new ApiException(httpResponse.getCode(), httpResponse.getMsg(), response);
        }
        if (httpResponse.getCode() == MessgsEvent.Companion.getLogin_overdue()) {
            Preference.Companion.clearPreference();
            PreferencesUtil.clear();
            throw new ApiException(httpResponse.getCode(), httpResponse.getMsg(), response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any JSON failure here, including a missing "data" key, is only logged, and the text
            // is then parsed unchanged.
            if (jsonObject.get("data").toString().length() > 0 && jsonObject.get("data") instanceof JSONArray) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // For example, {"code":1,"data":[]} becomes {"code":1}, so Gson leaves the data
                // field at its default instead of filling it from an empty array.
                if (jsonArray.length() == 0) {
                    jsonObject.remove("data");
                    response = jsonObject.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        T result = gson.fromJson(response, type);
        value.close();
        return result;
    }
}
