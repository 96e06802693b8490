/*
 * Help page with two article rows and a feedback row. Each article row opens UserHelpFragment with
 * a bundle holding the article address under load_url and a title under tile. The feedback row
 * opens FeedBackFragment with no arguments. All navigation goes through ChatManager.openFragment.
 * The page title comes from the getTitle hook of BaseUserFragment, and views stay bound from
 * onCreateView until onDestroyView.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragmentBundle;

/**
 * 使用帮助界面
 * 列表界面
 */
public class HelpFeedBackFragment extends BaseUserFragment implements View.OnClickListener {

    private Unbinder unbinder;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.str_help_text);
    }

    /**
     * One handler serves all three ids and branches on getId. Any other id reaches default and
     * does nothing.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.feedback})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                // A new bundle is built on every click, so the values from one click never carry
                // over to the next.
                NodeFragmentBundle bundle = new NodeFragmentBundle();
                bundle.putString("load_url",
                        "http://help.example/article-1");
                bundle.putString("tile", getString(R.string.str_help_article_one));
                ChatManager.openFragment(UserHelpFragment.class,bundle);
                break;
            case R.id.ll2:
                // The bundle variable from the ll1 case is reused because all switch cases share
                // one scope. It still gets a new instance here.
                bundle = new NodeFragmentBundle();
                bundle.putString("load_url",
                        "http://help.example/article-2");
                bundle.putString("tile", getString(R.string.str_help_article_two));
                ChatManager.openFragment(UserHelpFragment.class,bundle);
                break;
            case R.id.feedback:
                // The feedback page is opened with a null bundle, so it receives no arguments.
                ChatManager.openFragment(FeedBackFragment.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout_ attributes on the layout root are
        // dropped.
        View view= inflater.inflate(R.layout.fragment_help_feedback,null);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding clears the row listeners. Calling unbind twice throws IllegalStateException.
        unbinder.unbind();
    }
}
