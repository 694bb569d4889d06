/*
 * Builds a bottom-sheet-style dialog for adding content, using the flyco BaseDialog lifecycle.
 * onCreateView inflates one of two layouts, chosen by the type string, and caches seven views.
 * setUiBeforShow wires those views to this class as click handler. onClick then turns each tap
 * into a call on the optional AddPopListener, except the back view, which cancels the dialog
 * itself.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tc.pbox.R;

public class AddPop extends com.flyco.dialog.widget.base.BaseDialog<AddPop>  implements View.OnClickListener {
    /**
     * type must not be null, because onCreateView calls type.equals, and it is read only when the
     * view is created, so it is set here in the constructor.
     */
    public AddPop(Context context, String type) {
        super(context, true);
        this.type=type;

    }
    View back;
    String type="";
    TextView createDir,img,video,voice,file,other;

    @Override
    public View onCreateView() {

        View view;
        // Only the exact string "all" picks dialog_add; any other value, for example "img", picks
        // dialog_add1.
        if(!type.equals("all")){
            view = View.inflate(mContext, R.layout.dialog_add1,null);
        }else{
            view = View.inflate(mContext, R.layout.dialog_add,null);
        }
        // Both layouts must contain all seven ids, since setUiBeforShow attaches a listener to
        // every cached view and a missing one would be null there.
        back = view.findViewById(R.id.back);
        createDir=view.findViewById(R.id.create_file);
        img=view.findViewById(R.id.img);
        video=view.findViewById(R.id.video);
        voice=view.findViewById(R.id.voice);
        file=view.findViewById(R.id.file);
        other=view.findViewById(R.id.other);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        file.setOnClickListener(this);
        voice.setOnClickListener(this);
        video.setOnClickListener(this);
        img.setOnClickListener(this);
        createDir.setOnClickListener(this);
        createDir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public interface AddPopListener{
        void  createDir();
        void other();
        void selectImg();
        void selectVideo();
        void selectVoice();
        void selectFile();

    }
    AddPopListener addPopListener;
    public void setAddPopListener(AddPopListener addPopListener) {
        this.addPopListener = addPopListener;
    }

    @Override
    public void onClick(View v) {
        // A choice does not close the dialog. Only the back view calls cancel(); for every other
        // id the listener must dismiss if it wants the dialog gone, and with no listener set the
        // tap does nothing.
        int id = v.getId();
        if (id == R.id.back) {
            cancel();
        } else if (id == R.id.create_file) {
            if(addPopListener!=null){
                addPopListener.createDir();
            }
        } else if (id == R.id.img) {
            if (addPopListener != null) {
                addPopListener.selectImg();
            }
        } else if (id == R.id.video) {
            if (addPopListener != null) {
                addPopListener.selectVideo();
            }
        } else if (id == R.id.voice) {
            if (addPopListener != null) {
                addPopListener.selectVoice();
            }
        } else if (id == R.id.file) {
            if (addPopListener != null) {
                addPopListener.selectFile();
            }
        } else if (id == R.id.other) {
            if (addPopListener != null) {
                addPopListener.other();
            }
        }
    }
}
