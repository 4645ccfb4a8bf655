/*
 * Shows rich-text templates as a list of thumbnails and keeps exactly one of them marked as
 * selected. The selection starts at the first template in the list. Tapping a row makes that
 * template the selection, reports it to the registered listener and redraws the list, so only the
 * matching row shows its marker and highlighted background. Rows are matched by object identity,
 * so a template passed to setRichTextTemplate must be the same instance held in the list.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;
import com.cydetia.view.jnej.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.util.ResourceUtils;

import java.util.List;

public class TemplateAdapter extends MBaseAdapter {

    /**
     * Stored by reference, so getCount and getItem always reflect the caller's current list
     * contents.
     */
    private List<MRichTextTemplate> templateList;
    private OnTemplateListener listener;
    /**
     * Current selection, compared with == against each row's template; it stays null when the list
     * was empty at construction, and then no row is highlighted until a tap.
     */
    private MRichTextTemplate richTextTemplate;

    public TemplateAdapter(Context context,
                           List<MRichTextTemplate> templateList) {
        super(context);
        this.templateList = templateList;
        // Guards get(0), which would throw IndexOutOfBoundsException on an empty list; a null list
        // would already fail at size().
        if (templateList.size() > 0) {
            richTextTemplate = templateList.get(0);
        }
    }

    @Override
    public int getCount() {
        return templateList.size();
    }

    @Override
    public Object getItem(int position) {
        return templateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a fresh row; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_template,
                    null);
            ViewHolder holder = new ViewHolder();
            holder.template_rl = convertView.findViewById(R.id.template_rl);
            holder.template_image = (ImageView) convertView
                    .findViewById(R.id.template_image);
            holder.template_selected = convertView
                    .findViewById(R.id.template_selected);
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final MRichTextTemplate mRichTextTemplate = templateList.get(position);
        // Both branches set visibility and background because a recycled view still shows whatever
        // state its previous row left on it.
        if (richTextTemplate == mRichTextTemplate) {
            holder.template_selected.setVisibility(View.VISIBLE);
            holder.template_rl.setBackgroundResource(R.color.color_00ace6);
        } else {
            holder.template_selected.setVisibility(View.GONE);
            holder.template_rl.setBackgroundResource(android.R.color.white);
        }
        // The drawable ID is resolved through ResourceUtils from the template's small-picture ID,
        // with "drawable" as the resource type.
        holder.template_image.setImageResource(ResourceUtils.getResourceID(mContext, mRichTextTemplate.getSmallPicID(), "drawable"));
        // A new listener is set on every bind so that the click captures this row's template and
        // not the one the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the callback, so the listener and the redraw
                // both see the new value; notifyDataSetChanged then clears the old row's
                // highlight.
                richTextTemplate = mRichTextTemplate;
                if (listener != null) {
                    listener.onTemplateSelect(richTextTemplate);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView template_image;
        private View template_selected;
        private View template_rl;
    }

    public void setOnTemplateListener(OnTemplateListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateListener {
        public void onTemplateSelect(MRichTextTemplate template);
    }

    /**
     * Only stores the selection; visible rows change on the next redraw.
     */
    public void setRichTextTemplate(MRichTextTemplate richTextTemplate) {
        this.richTextTemplate = richTextTemplate;
    }
}
