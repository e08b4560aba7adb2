package com.prilaria.word.catalog.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Posts a Base64 picture to the OCR service; the recognised text (or the failure) comes back on the
 * main thread while the owner lives.
 */
public class OcrClient {

    public static void recognize(LifecycleOwner owner, String image, OcrCallback callback) {
        RxHttpFormParam request = RxHttp.postForm("api/ocr");
        request.add("image", image);
        request.asClass(Answer.class).to(RxLife.toMain(owner)).subscribe(answer -> {
            if (answer.code == 200) callback.onSuccess(answer.text);
            else callback.onError(answer.msg);
        }, e -> callback.onError(e.getMessage() != null ? e.getMessage() : e.toString()));
    }

    static class Answer {
        int code;
        String text;
        String msg;
    }
}
