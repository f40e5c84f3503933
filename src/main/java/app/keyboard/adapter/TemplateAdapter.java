/*
 * Filters a list of text templates by the word being typed and inserts the chosen one into the
 * keyboard's current input field. The filter lower-cases the typed text and records it in
 * AppSettings.currentWord. It keeps templates whose lower-cased form starts with that text, then
 * publishes them as the list the adapter displays. A tap on a row later deletes
 * currentWord.length() characters before the cursor, so the filter must have run before a tap for
 * the right number of characters to be removed.
 */
package app.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import app.keyboard.core.AppSettings;

import com.rey.material.widget.TextView;
import com.zalvetro.monstaxkeyboard.R;
import com.zalvetro.monstaxkeyboard.SimpleIME;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the template list: filters the templates by the typed prefix and, on tap, swaps that
 * prefix for the chosen template.
 */
public class TemplateAdapter extends BaseAdapter
  implements Filterable
{
  public TemplateFilter filter;
  public LayoutInflater inflater;
  public ArrayList<String> allItems = new ArrayList();
  /**
   * getCount, getItem, getView and the click handler all read this list, and publishResults
   * replaces it wholesale.
   */
  public ArrayList<String> filteredItems = new ArrayList();

  public TemplateAdapter(Context paramContext, ArrayList<String> paramArrayList)
  {
    allItems = paramArrayList;
    // Both fields start as the same list object, so every template shows until the first filter
    // pass.
    filteredItems = paramArrayList;
    inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    filter = new TemplateFilter();
  }

  public int getCount()
  {
    return filteredItems.size();
  }

  public Filter getFilter()
  {
    return this.filter;
  }

  public Object getItem(int paramInt)
  {
    return filteredItems.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // Rows are recycled: a new row is inflated only when none is passed in, and its ViewHolder is
    // kept in the view tag for reuse.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = inflater.inflate(R.layout.template_item, null);
      localViewHolder.textView = ((TextView)paramView.findViewById(R.id.textView1));
      localViewHolder.itemLayout = ((LinearLayout)paramView.findViewById(R.id.llItem));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.textView.setText((CharSequence)filteredItems.get(paramInt));
    // Even positions get the striped drawable and odd ones plain white (-1 is 0xFFFFFFFF), giving
    // alternating rows.
    if (paramInt % 2 == 0)
      localViewHolder.itemLayout.setBackgroundResource(R.drawable.template_patti);
    else
      localViewHolder.itemLayout.setBackgroundColor(-1);
    // A new listener is set on every bind, so a recycled row always inserts the template at its
    // current position.
    localViewHolder.textView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        String str = (String)filteredItems.get(paramInt);
        SimpleIME.isEmojiText = true;
        // Replace the typed prefix with the chosen suggestion
        SimpleIME.ime.getCurrentInputConnection().deleteSurroundingText(AppSettings.currentWord.length(), 0);
        // A newCursorPosition of 1 leaves the cursor after the appended space.
        SimpleIME.ime.getCurrentInputConnection().commitText(str + " ", 1);
        // Clearing currentWord means a second tap deletes nothing before inserting.
        AppSettings.currentWord = "";
        SimpleIME.currentText = "";
        SimpleIME.rootLayout.setVisibility(8);
        SimpleIME.keyboardReady = false;
        SimpleIME.isRecording = false;
      }
    });
    return paramView;
  }

  public class TemplateFilter extends Filter
  {
    public TemplateFilter()
    {
    }

    public void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
    {
      filteredItems = ((ArrayList)paramFilterResults.values);
      if (filteredItems.size() == 0)
      {
        SimpleIME localSimpleIME = (SimpleIME)SimpleIME.ime;
        // Switches to the empty view only while the panel is visible and the empty view is still
        // GONE, so repeated empty results do nothing further.
        if ((localSimpleIME.templateAdapter != null) && (SimpleIME.rootLayout.getVisibility() == View.VISIBLE) && (localSimpleIME.emptyCandidateView.getVisibility() == View.GONE))
        {
          localSimpleIME.emptyCandidateView.setVisibility(View.VISIBLE);
          localSimpleIME.templateList.setVisibility(View.GONE);
        }
      }
      notifyDataSetChanged();
    }

    public Filter.FilterResults performFiltering(CharSequence paramCharSequence)
    {
      // For example, " Hel" becomes "hel"; only one leading space is removed.
      String str1 = paramCharSequence.toString().toLowerCase(Locale.US);
      if (str1.startsWith(" "))
        str1 = str1.substring(1);
      AppSettings.currentWord = str1;
      Filter.FilterResults localFilterResults = new Filter.FilterResults();
      ArrayList localArrayList1 = allItems;
      int i = localArrayList1.size();
      ArrayList localArrayList2 = new ArrayList(i);
      for (int j = 0; ; j++)
      {
        if (j >= i)
        {
          localFilterResults.values = localArrayList2;
          localFilterResults.count = localArrayList2.size();
          return localFilterResults;
        }
        String str2 = (String)localArrayList1.get(j);
        // With "hel", the templates "Hello", "help me" and "Hi" filter to "Hello" and "help me".
        // An empty prefix matches every template, because startsWith("") is true.
        if (str2.toLowerCase(Locale.US).startsWith(str1))
          localArrayList2.add(str2);
      }
    }
  }

  public class ViewHolder
  {
    public LinearLayout itemLayout;
    public android.widget.TextView textView;

    public ViewHolder()
    {
    }
  }
}
