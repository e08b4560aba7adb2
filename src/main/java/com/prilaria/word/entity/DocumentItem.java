/*
 * LitePal-persisted mind-map node with a theme text, an owning Document, and a documentItemId that
 * holds the parent node's id for nested nodes. Child nodes are not stored as a list;
 * getDocumentItems fetches them from the database on demand.
 */
package com.prilaria.word.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DocumentItem extends LitePalSupport implements Serializable {
    private long id;
    private Document document; //这个属性代表一个documentItem一定属于一个document。
    private String secondaryTheme;
    private long documentItemId;//对应的documentItem的id。用来找当一个docuementItem有多个docuementItem的情况。
    @Column(ignore = true)//不保存到数据库
    private ArrayList<DocumentItem> documentItems = new ArrayList<>();

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public long getDocumentItemId() {
        return documentItemId;
    }

    public void setDocumentItemId(long documentItemId) {
        this.documentItemId = documentItemId;
    }

    public ArrayList<DocumentItem> getDocumentItems(String id) {
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes when this method is called again.
        documentItems.clear();
        // Matches rows whose documentItemId equals the given id, which are the children of that
        // node; an id with no children gives an empty list.
        documentItems.addAll(LitePal.where("documentItemId=?", id).find(DocumentItem.class));
        Log.d("MindMap_TAG", "getDocumentItems: "+documentItems.size());
        return documentItems;
    }

    public void setDocumentItems(ArrayList<DocumentItem> documentItems) {
        this.documentItems = documentItems;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSecondaryTheme() {
        return secondaryTheme;
    }

    public void setSecondaryTheme(String secondaryTheme) {
        this.secondaryTheme = secondaryTheme;
    }
}
