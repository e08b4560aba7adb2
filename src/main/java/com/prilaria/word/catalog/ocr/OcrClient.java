package com.prilaria.word.catalog.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.h_2;

import k.f.i.r;
import k.f.i.t;

/**
 * Posts a Base64 picture to the OCR service; the recognised text (or the failure) comes back on the
 * main thread while the owner lives.
 */
public class OcrClient {

    public static void recognize(LifecycleOwner owner, String image, OcrCallback callback) {
        t request = r.s("api/ocr");
        request.v("image", image);
        request.b(Answer.class).g(h_2.c(owner)).a(answer -> {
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
