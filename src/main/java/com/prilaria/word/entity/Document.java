/*
 * LitePal-persisted mind-map document holding a title, a time label, a main theme, a flag and its
 * top-level DocumentItems. addDefaultDocuments writes one sample document whose first top-level
 * item gets three child items. The children are linked only by their documentItemId, not through
 * the document's list.
 */
package com.prilaria.word.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.LitePalSupport;

public class Document extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String time;
    private String mainTheme;
    private int flag;

    private ArrayList<DocumentItem> documentItems = new ArrayList<>();

    public static void addDefaultDocuments() {
        Document document = new Document();
        document.setTitle("示例");
        document.setTime("1月1日 00:00");
        document.setMainTheme("主题内容");
        document.setFlag(0);
        // i runs from 1 to 3, giving three top-level items whose labels end in 1, 2 and 3.
        for (int i = 1; i < 4; i++) {
            DocumentItem documentItem = new DocumentItem();
            documentItem.setSecondaryTheme("副主题内容" + i);
            // Saved before its children, so getId returns the assigned row id that the children
            // store as documentItemId.
            documentItem.save();
            // Only the first item gets children, each labelled with the parent and child index,
            // for example 1_2 for the second child.
            if (i == 1) {
                for (int j = 1; j < 4; j++) {
                    DocumentItem child = new DocumentItem();
                    child.setSecondaryTheme("内容" + i + "_" + j);
                    child.setDocumentItemId(documentItem.getId());
                    child.save();
                }
            }
            // Only top-level items go into the document's list; the children are found by querying
            // documentItemId.
            document.getDocumentItems().add(documentItem);
        }

        // Saved after the list is filled, so the save covers all three top-level items.
        document.save();
    }

    @Override
    public String toString() {
        // Prints the number of items rather than the items themselves.
        return "Document{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", mainTheme='" + mainTheme + '\'' +
                ", flag=" + flag +
                ", documentItems=" + documentItems.size() +
                '}';
    }

    public ArrayList<DocumentItem> getDocumentItems() {
        return documentItems;
    }

    public void setDocumentItems(ArrayList<DocumentItem> documentItems) {
        this.documentItems = documentItems;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMainTheme() {
        return mainTheme;
    }

    public void setMainTheme(String mainTheme) {
        this.mainTheme = mainTheme;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
