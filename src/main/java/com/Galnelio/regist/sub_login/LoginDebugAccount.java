/*
 * Supplies a fixed list of test accounts and a RecyclerView adapter that shows one row per account
 * and hands the tapped account to a callback. The adapter builds its own list from
 * getDebugAccountList when it is constructed, so its rows come from those five entries. Each row
 * shows the account description and whether it logs in by SMS or by password. The row's view
 * holder fields are filled by ButterKnife binding.
 */
package com.Galnelio.regist.sub_login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class LoginDebugAccount {

    public static final boolean is_debug_login = true;

    /**
     * Builds a new list on every call, so each adapter gets its own list and changes to one do not
     * reach another.
     */
    public static List<DebugAccount> getDebugAccountList() {
        List<DebugAccount> list = new ArrayList<>();
        list.add(new DebugAccount("测试用户A", "13800000001", "PASSWORD_PLACEHOLDER",true));
        list.add(new DebugAccount("测试用户B", "13800000002", "PASSWORD_PLACEHOLDER",false));
        list.add(new DebugAccount("测试用户C", "13800000003", "PASSWORD_PLACEHOLDER",true));
        list.add(new DebugAccount("测试用户D", "13800000004", "PASSWORD_PLACEHOLDER",false));
        list.add(new DebugAccount("测试用户E", "13800000005", "PASSWORD_PLACEHOLDER",false));
        return list;
    }
    public static DebugLoginAdapter getDebugAdapter(Context con,LoginDebugAccountCB cb){
        return new DebugLoginAdapter(con,cb);
    }
    public static class DebugAccount{
        public String showBtn;//账号描述
        public String name;//账号
        public String pwd;//密码
        /**
         * True labels the row as SMS login, false as password login.
         */
        public boolean type_sms;//登录方式
        public DebugAccount(String showBtn, String name, String pwd,boolean type_sms) {
            this.showBtn = showBtn;
            this.name = name;
            this.pwd = pwd;
            this.type_sms = type_sms;
        }
    }
    /**
     * Receives the account whose row was tapped.
     */
    public interface LoginDebugAccountCB{
        void onClick(DebugAccount da);
    }
    public static class DebugLoginAdapter extends RecyclerView.Adapter<DebugLoginAdapter.DlViewHolder> {
        private Context context;
        private List<DebugAccount> mAllDebugAccounts;
        private LoginDebugAccountCB cb;
        public DebugLoginAdapter(Context con, LoginDebugAccountCB cb){
            this.context = con;
            this.cb = cb;
            mAllDebugAccounts = getDebugAccountList();
        }
        //创建ViewHolder,返回每一项的布局
        @Override
        public DlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the inflater does not apply layout params from the root
            // of the row layout.
            View v = inflater.inflate(R.layout.carinfo_rule_item_view, null, false);
            return new DlViewHolder(v);
        }

        //将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(DlViewHolder holder, int position) {
            DebugAccount itData = mAllDebugAccounts.get(position);
            holder.restrict_name.setText(itData.showBtn);
            holder.restrict_value.setText(itData.type_sms ? "短信登陆" : "密码登陆");
            // The note icon of the shared row layout is hidden for every debug row.
            holder.iv_restrict_note.setVisibility(View.GONE);
            // Setting the listener on each bind replaces any listener left over from the holder's
            // previous position, so a tap reports the account now shown.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    cb.onClick(itData);
                }
            });
        }

        //获取数据的数量
        @Override
        public int getItemCount() {
            return mAllDebugAccounts.size();
        }

        //自定义的ViewHolder，持有每个Item的的所有界面元素
        public class DlViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.restrict_name)
            TextView restrict_name;
            @BindView(R.id.iv_restrict_note)
            ImageView iv_restrict_note;
            @BindView(R.id.restrict_value)
            TextView restrict_value;
            public DlViewHolder(View view) {
                super(view);
                // ButterKnife fills the three annotated fields here; they stay null until this
                // runs.
                ButterKnife.bind(this,view);
            }
        }
    }
}
