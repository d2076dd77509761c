/*
 * Wraps an IM message as a chat message made of text and face (emoticon) elements. It can be built
 * from a plain string, from a saved draft's elements, or from an Editable whose ImageSpans mark
 * faces. The Editable path reverses getString, which writes each face as its index digits with an
 * ImageSpan laid over them. showMessage renders the elements into the bubble through getString.
 * getSummary flattens them to a plain string, and a revoke summary takes precedence over it.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.utils.EmoticonUtil;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextMessage extends Message
{

    /**
     * Wraps an existing message as it is; no elements are added or changed.
     */
    public TextMessage(TIMMessage message){
        this.message = message;
    }

    public TIMMessage get(){
        return message;
    }

    /**
     * Builds a new message that holds a single text element.
     */
    public TextMessage(String text){
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * Copies the draft's elements into a new message in the draft's order.
     */
    public TextMessage(TIMMessageDraft draft){
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()){
            message.addElement(elem);
        }
    }

    /**
     * Splits the input into alternating text and face elements by walking the ImageSpans in
     * position order, with textStart marking the end of the last consumed span. For example,
     * "ab12c" with one span over "12" gives text "ab", then face 12, then text "c".
     */
    public TextMessage(Editable editInput){
        message = new TIMMessage();
        int textStart = 0;
        int textEnd = editInput.length();

        List<ImageSpan> imageSpanList = sortByIndex(editInput,editInput.getSpans(0,textEnd,ImageSpan.class));
        for (ImageSpan span : imageSpanList) {
            int start = editInput.getSpanStart(span);
            int end = editInput.getSpanEnd(span);

            // Text before this span is emitted only when it is non-empty, so adjacent faces
            // produce no empty text elements.
            if (textStart < start) {
                TIMTextElem textElem = new TIMTextElem();
                String s = editInput.subSequence(textStart, start).toString();

                textElem.setText(s);
                message.addElement(textElem);
            }
            //表情图片
            TIMFaceElem faceElem = new TIMFaceElem();
            String s = editInput.subSequence(start, end).toString();
            // The span's covered text is read as the face index, which matches the digits
            // getString writes under each ImageSpan.
            int index = Integer.parseInt(s);
            faceElem.setIndex(index);
            // Face data is attached only for indexes inside emoticonData; otherwise the element
            // carries just its index, and getSummary adds nothing for it.
            if (index < EmoticonUtil.emoticonData.length){
                byte[] data = EmoticonUtil.emoticonData[index].getBytes(Charset.forName("UTF-8"));
                faceElem.setData(data);
            }
            message.addElement(faceElem);
            textStart = end;
        }
        // Emits any text after the last span, or the whole input when there are no spans.
        if (textStart < editInput.length()){
            TIMTextElem textElem = new TIMTextElem();
            String s = editInput.subSequence(textStart, editInput.length()).toString();
            textElem.setText(s);
            message.addElement(textElem);
        }
    }

    /**
     * Sorts the spans by start offset so the Editable constructor can walk them left to right.
     */
    private List<ImageSpan> sortByIndex(final Editable editInput, ImageSpan[] spans){
        List<ImageSpan> imageSpanList = new ArrayList<>();
        for (ImageSpan span : spans) {
            imageSpanList.add(span);
        }
        Collections.sort(imageSpanList, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan o1, ImageSpan o2) {
                return editInput.getSpanStart(o1) - editInput.getSpanStart(o2);
            }
        });
        return imageSpanList;
    }



    @Override
    public void save() {

    }


    @Override
    public void showMessage(final ChatAdapter.ViewHolder holder, final Context context) {
        // The holder is cleared first; a message that checkRevoke handles stops here.
        clearView(holder);
        if(checkRevoke(holder))
            return;
        List<TIMElem> listEle = new ArrayList<>();
        boolean flag = false;
        // Copies the elements into a list for getString and notes whether any of them is text.
        for(int i=0; i<message.getElementCount(); i++){
            listEle.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text)
                flag = true;
        }
        SpannableStringBuilder spannableString = null;
        spannableString = getString(listEle, context);
        // When the message has no text element, only faces, a space is put before the first image.
        if (!flag) {
            spannableString.insert(0, " ");
        }
        getBubbleView(holder).setText(spannableString);
        showStatus(holder);
    }

    @Override
    public String getSummary() {
        String msg = getRevokeSummary();
        if (msg != null) return msg;
        StringBuilder sb = new StringBuilder();
        for (int j =0; j< message.getElementCount();j++) {
            switch (message.getElement(j).getType()) {
                case Text:
                    sb.append(((TIMTextElem)message.getElement(j)).getText());
                    break;
                case Face:
                    byte[] data = ((TIMFaceElem)message.getElement(j)).getData();
                    if (data != null) sb.append(new String(data, Charset.forName("UTF-8")));
                    break;
            }
        }
        return sb.toString();
    }




    /**
     * Counts the decimal digits of index, so 12 gives 2; this equals s.length() in getString.
     */
    private static int getNumLength(int index){
        return String.valueOf(index).length();
    }

    /**
     * Builds the display text: text elements are appended verbatim, and each face is appended as
     * its index digits with an ImageSpan of its emoji drawable over them. Example: "hi" followed
     * by face 12 gives "hi12", length 4, start 4 - 2 = 2, so the span covers [2, 4).
     */
    public static SpannableStringBuilder getString(List<TIMElem> listEle, Context context){

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        for (int i = 0; i < listEle.size(); i++) {
            TIMElem elem = listEle.get(i);
            switch (elem.getType()) {
                case Text:
                    spannableString.append(((TIMTextElem)listEle.get(i)).getText());
                    break;

                case Face:
                    int index = ((TIMFaceElem)listEle.get(i)).getIndex();
                    int resId = EmoticonUtil.getEmojiResId(index);
                    String s = String.valueOf(index);
                    spannableString.append(s);
                    int start = spannableString.length() - getNumLength(index);
                    ImageSpan span = new ImageSpan(context, resId, ImageSpan.ALIGN_BASELINE);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the image out of
                    // the span.
                    spannableString.setSpan(span, start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        return spannableString;
    }
}
