/*
 * Supplies the FAQ list with five rows, each a FaqItemView built from a title, an answer and a
 * flag that says whether the answer is open. FaqItemClickListener calls toggleExpanded with the
 * tapped position, which flips that row's flag and notifies the list. The ListView then asks
 * getView again, and each visible row is rebound with its current flag. The title, answer and flag
 * arrays are all read by the same index.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.gov.renrerio.nc.android.view.FaqItemView;

final class FaqAdapter extends BaseAdapter {

    /**
     * Titles and answers are parallel arrays of five strings each. itemTitles sets the row count,
     * so every title needs an answer at the same index and a slot in expanded.
     */
    private final String itemTitles[] = {
        "1. \u6211\u4ECE\u672A\u5728\u7F51\u7AD9\u6CE8\u518C\u8FC7\u7528\u6237\uFF0C\u73B0\u5728\u60F3\u628A\u81EA\u5DF1\u7684\u4EA7\u54C1\u4FE1\u606F\u5C55\u793A\u5728\u624B\u673A\u53CA\u7F51\u7AD9\u4E0A\uFF0C\u8BE5\u5982\u4F55\u64CD\u4F5C\uFF1F", "2. \u6211\u5728\u7F51\u7AD9\u6CE8\u518C\u4E86\u7528\u6237\u5E76\u53D1\u5E03\u4E86\u4F9B\u6C42\u4FE1\u606F\uFF0C\u522B\u4EBA\u53EF\u4EE5\u901A\u8FC7\u624B\u673A\u67E5\u770B\u5230\u6211\u7684\u4FE1\u606F\u4E48\uFF1F", "3. \u6D89\u519C\u65B0\u95FB\u4E2D\u7684\u201C\u5206\u4EAB\u201D\u529F\u80FD\u65E0\u6CD5\u4F7F\u7528", "4. \u5BA2\u6237\u7AEF\u51FA\u73B0\u5F3A\u884C\u9000\u51FA\u3001\u5047\u6B7B\u7B49\u95EE\u9898", "5. \u70B9\u51FB\u201C\u5206\u4EAB\u5230\u77ED\u4FE1\u201D\u4EA7\u751F\u8D39\u7528\u95EE\u9898\u5417\uFF1F"
    };
    private final String itemAnswers[] = {
        "\u7B54\uFF1A\u60A8\u53EF\u4EE5\u8FDB\u5165\u638C\u4E0A\u519C\u5546\u5BA2\u6237\u7AEF\u7684\u4E2A\u4EBA\u4E2D\u5FC3\u8FDB\u884C\u6CE8\u518C\uFF0C\u5E76\u5B8C\u5584\u5546\u6237\u8D44\u6599\u3002\u6CE8\u518C\u6210\u529F\u540E\u8D26\u53F7\u5728\u638C\u4E0A\u519C\u5546\u5BA2\u6237\u7AEF\u53CA\u5168\u56FD\u519C\u4EA7\u54C1\u5546\u52A1\u4FE1\u606F\u516C\u5171\u670D\u52A1\u5E73\u53F0\uFF08agri-info.example)\u5747\u53EF\u4F7F\u7528\u3002\u540C\u65F6\uFF0C\u60A8\u6240\u53D1\u5E03\u7684\u8D2D\u9500\u4FE1\u606F\uFF0C\u95EE\u9898\u54A8\u8BE2\u7B49\u4E5F\u5C06\u5728\u5BA2\u6237\u7AEF\u53CA\u7F51\u7AD9\u540C\u6B65\u5C55\u793A\u3002", "\u7B54\uFF1A\u53EF\u4EE5\u770B\u5230\uFF0C\u638C\u4E0A\u519C\u5546\u5BA2\u6237\u7AEF\u7684\u4E70\u5356\u4FE1\u606F\u4E0E\u7F51\u7AD9\u4E3A\u540C\u6B65\u66F4\u65B0\uFF0C\u5373\u65F6\u5C55\u793A\u6700\u65B0\u53D1\u5E03\u7684\u4EA7\u54C1\u4FE1\u606F\uFF0C\u56E0\u6B64\u53EA\u8981\u60A8\u7684\u4FE1\u606F\u63D0\u4EA4\u5E76\u5BA1\u6838\u901A\u8FC7\uFF0C\u4FBF\u53EF\u7B2C\u4E00\u65F6\u95F4\u5728\u7F51\u7AD9\u53CA\u5BA2\u6237\u7AEF\u8FDB\u884C\u5C55\u793A\u3002", "\u7B54\uFF1A\u5982\u679C\u60A8\u662F\u8981\u5206\u4EAB\u5230\u5FAE\u535A\u6216\u8005\u5FAE\u4FE1\uFF0C\u8BF7\u5148\u786E\u8BA4\u60A8\u7684\u624B\u673A\u91CC\u5DF2\u5B89\u88C5\u5FAE\u535A\u6216\u5FAE\u4FE1\u5BA2\u6237\u7AEF\uFF0C\u5E76\u4E14\u6388\u6743\u638C\u4E0A\u519C\u5546\u5BA2\u6237\u7AEF\u8BBF\u95EE\u60A8\u7684\u5FAE\u535A\u6216\u5FAE\u4FE1\u8D26\u53F7\uFF0C\u5426\u5219\u5C06\u65E0\u6CD5\u5B9E\u73B0\u5206\u4EAB\u529F\u80FD\u3002\u5982\u679C\u5DF2\u7ECF\u60A8\u5B8C\u6210\u4E86\u4EE5\u4E0A\u6B65\u9AA4\u4F46\u4ECD\u7136\u65E0\u6CD5\u5B9E\u73B0\u5206\u4EAB\uFF0C\u8BF7\u5C06\u60A8\u7684\u5177\u4F53\u60C5\u51B5\u901A\u8FC7\u201C\u610F\u89C1\u53CD\u9988\u201D\u53D1\u9001\u7ED9\u6211\u4EEC\uFF0C\u6216\u8005\u62E8\u6253\u70ED\u7EBF\u7535\u8BDD\u5BFB\u6C42\u5E2E\u52A9\u3002", "\u7B54\uFF1A\u82E5\u51FA\u73B0\u4E0A\u8FF0\u95EE\u9898\uFF0C\u53EF\u76F4\u63A5\u5378\u8F7D\u5E76\u91CD\u65B0\u5B89\u88C5\u6700\u65B0\u7248\u7684\u5BA2\u6237\u7AEF\u3002\u82E5\u6B64\u95EE\u9898\u4E0D\u80FD\u89E3\u51B3\u00A0\uFF0C\u5219\u53EF\u4EE5\u901A\u8FC7\u201C\u610F\u89C1\u53CD\u9988\u201D\u529F\u80FD\u5411\u6211\u4EEC\u53CD\u9988\u60A8\u9047\u5230\u7684\u95EE\u9898\uFF0C\u5E76\u5C3D\u91CF\u8BF4\u660E\u60A8\u7684\u8BBE\u5907\u578B\u53F7\u3001\u7CFB\u7EDF\u7248\u672C\u7B49\u8BE6\u7EC6\u4FE1\u606F\u3002", "\u7B54\uFF1A\u70B9\u51FB\u201C\u5206\u4EAB\u5230\u77ED\u4FE1\u201D\u540E\u4F1A\u5207\u6362\u81F3\u77ED\u4FE1\u53D1\u9001\u754C\u9762\uFF0C\u53D1\u9001\u77ED\u4FE1\u6240\u4EA7\u751F\u7684\u8D39\u7528\u7531\u624B\u673A\u8FD0\u8425\u5546\u6536\u53D6\u3002\u5982\u679C\u77ED\u4FE1\u53D1\u9001\u6210\u529F\uFF0C\u4EA7\u751F\u8D39\u7528\u4E0E\u666E\u901A\u77ED\u4FE1\u4E00\u81F4\u3002\u5982\u679C\u53D1\u9001\u5931\u8D25\uFF0C\u5219\u4E0D\u4F1A\u4EA7\u751F\u4EFB\u4F55\u8D39\u7528\u3002 "
    };
    /**
     * All rows start collapsed because a new boolean array holds false. Its size is fixed at 5 and
     * must grow with the string arrays, or getView and toggleExpanded throw
     * ArrayIndexOutOfBoundsException for the extra rows.
     */
    private boolean expanded[] = new boolean[5];
    private Context context;
    final HelpFAQActivity activity;

    public FaqAdapter(HelpFAQActivity helpfaqactivity, Context context1) {
        super();
        activity = helpfaqactivity;
        context = context1;
    }

    /**
     * Tapping row 2 twice turns expanded[2] from false to true and back to false. Each flip calls
     * notifyDataSetChanged, so the visible view picks up the new state. A position outside 0..4
     * throws.
     */
    public final void toggleExpanded(int i) {
        expanded[i] = !expanded[i];
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return itemTitles.length;
    }

    @Override
    public final Object getItem(int i) {
        // Items carry no data of their own: the position is returned boxed, and getItemId returns
        // it unchanged.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        Object obj = null;
        // A new view gets its content through the constructor. A recycled one is reset through its
        // setters, flag included, so a row that was open at another position does not appear
        // expanded in its new place.
        if(view == null) {
            obj = new FaqItemView(context, itemTitles[i], itemAnswers[i], expanded[i]);
        } else {
            obj = (FaqItemView)view;
            ((FaqItemView) (obj)).setTitle(itemTitles[i]);
            ((FaqItemView) (obj)).setAnswer(itemAnswers[i]);
            ((FaqItemView) (obj)).setExpanded(expanded[i]);
        }
        return ((View) (obj));
    }
}
