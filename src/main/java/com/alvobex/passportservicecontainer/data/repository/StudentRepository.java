package com.alvobex.passportservicecontainer.data.repository;

import com.alibaba.fastjson.JSON;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import component.net.util.OkHttpUtil;
import component.thread.ThreadTask;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import uniform.custom.constants.api.BaseApiConstant;

/**
 * The pupils of the signed-in account, from the students endpoint; the answer reaches the
 * callback on the main thread.
 */
public class StudentRepository {
    private static final StudentRepository INSTANCE = new StudentRepository();

    public static StudentRepository getInstance() {
        return INSTANCE;
    }

    public void fetchStudents(final String userId, final Callback callback) {
        final Request request = new Request.Builder()
                .url(HttpUrl.get(BaseApiConstant.BASEURL + "students").newBuilder().addQueryParameter("user_id", userId).build())
                .build();
        ThreadTask.start().submit(new Runnable() {
            @Override
            public void run() {
                StudentMsgHolderEntity holder = null;
                String error = null;
                try (Response response = OkHttpUtil.getClient().newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        holder = JSON.parseObject(response.body().string(), StudentMsgHolderEntity.class);
                    } else {
                        error = "students answer " + response.code();
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final StudentMsgHolderEntity result = holder;
                final String message = holder == null && error == null ? "empty answer" : error;
                ThreadTask.start().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(message);
                        }
                    }
                }).onMainThread().execute();
            }
        }).execute();
    }

    public interface Callback {
        void onSuccess(StudentMsgHolderEntity holder);

        void onFail(String message);
    }
}
