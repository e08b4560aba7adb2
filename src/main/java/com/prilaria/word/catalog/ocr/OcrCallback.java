package com.prilaria.word.catalog.ocr;

/**
 * Result of {@link OcrClient#recognize}, called on the main thread.
 */
public interface OcrCallback {

    void onSuccess(String result);

    void onError(String msg);
}
