/*
 * Renders message list rows, each showing the formatted creation time, the content and a title
 * derived from the message's numeric type. Rows are recycled through a ViewHolder kept in the
 * view's tag, and getMessageTypeName maps each type code to its label.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.MessageRespEntity;
import hd.zhbc.ipark.app.util.DateUtils;

public class MessageAdapter extends BaseListAdapter {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates adapter_message with no parent and keeps its holder as the tag; a
        // recycled row reuses that holder, so only the texts are reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // createdTime must follow the pattern yyyy-MM-dd HH:mm:ss; it is parsed and then formatted
        // again by DateUtils for display.
        MessageRespEntity entity = (MessageRespEntity) getItem(position);
        holder.tvMessageTime.setText(DateUtils.formatTime(DateUtils.parseTime(entity.createdTime, "yyyy-MM-dd HH:mm:ss")));
        holder.tvMessageContent.setText(entity.content);
        holder.tvMessageTitle.setText(getMessageTypeName(entity.msgType));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;

        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 1.入场消息 2.出场消息 3.充值消息 4.缴费消息 5.认证消息 6.后台发送 9.欠费订单修改 10.退费到账通知
     */
    public static String getMessageTypeName(int msgType) {
        String typeName = "";
        // Codes 7 and 8, zero, negatives and any other unlisted value fall to the default label;
        // for example msgType 9 returns its own label, while 8 returns the default.
        switch (msgType) {
            case 1:
                typeName = "入场消息";
                break;
            case 2:
                typeName = "出场消息";
                break;
            case 3:
                typeName = "充值消息";
                break;
            case 4:
                typeName = "缴费消息";
                break;
            case 5:
                typeName = "认证消息";
                break;
            case 6:
                typeName = "后台发送";
                break;
            case 9:
                typeName = "欠费订单修改";
                break;
            case 10:
                typeName = "退费到账通知";
                break;
            default:
                typeName = "其他消息";
                break;
        }
        return typeName;
    }
}
