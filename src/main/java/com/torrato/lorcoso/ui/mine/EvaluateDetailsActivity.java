/*
 * Shows the details of one review left on an order. The order arrives as a Serializable extra
 * through start. initView fills in the order number, a state label and the order's goods list, and
 * sets up an image grid that starts empty. initData then asks CommentModel for the review by its
 * id. When the reply comes back it fills in the reviewer, score, stars, text, time and images. The
 * view fields are filled by EvaluateDetailsActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate.
 */
package com.torrato.lorcoso.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.RatingBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoEvaluateGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.ui.mine.order.EvaluateImageAdapter;
import com.torrato.lorcoso.ui.mine.order.adapter.OrderGoodsAdapter;

import java.util.ArrayList;

/**
 * 评价详情
 */
public class EvaluateDetailsActivity extends BaseActivity<CommentModel> {
    @BindView(R.id.evalutedetails_id)
    TextView evalutedetailsId;
    @BindView(R.id.evalutedetails_state)
    TextView evalutedetailsState;
    @BindView(R.id.evalutedetails_avatar)
    ImageView evalutedetailsAvatar;
    @BindView(R.id.evalutedetails_username)
    TextView evalutedetailsUsername;
    @BindView(R.id.evalutedetails_fenshu)
    TextView evalutedetailsFenshu;
    @BindView(R.id.evalutedetails_guige)
    TextView evalutedetailsGuige;
    @BindView(R.id.evalutedetails_content)
    TextView evalutedetailsContent;
    @BindView(R.id.evalutedetails_recyclerview)
    RecyclerView evalutedetailsRecyclerview;
    @BindView(R.id.evalutedetails_time)
    TextView evalutedetailsTime;
    @BindView(R.id.evalutedetails_goodsrecyclerview)
    RecyclerView goodsRecyclerview;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    /**
     * The order passed in through start; it supplies the order id, the state, the goods list and
     * the review id that initData uses.
     */
    private TorratoOrderModel order;
    private OrderGoodsAdapter goodsAdapter;
    private EvaluateImageAdapter adapter;
    /**
     * Starts as an empty list so the image adapter can be built in initView before the review
     * loads; the server's list replaces it on success.
     */
    private ArrayList<String> geval_images=new ArrayList<>();
    private TorratoEvaluateGoodsModel bean;


    @Override
    protected CommentModel createModel() {
        return new CommentModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("评价详情").builder();
    }

    @Override
    protected void initView() {
        // Needs the "model" extra written by start; the cast assumes that extra is a
        // TorratoOrderModel.
        order = (TorratoOrderModel) getIntent().getSerializableExtra("model");
        evalutedetailsId.setText("订单号：" + order.order_id);
        // Maps the order state code to a label: 0 cancelled, 10 awaiting payment, 20 awaiting
        // shipment, 30 awaiting receipt, 40 completed. Any other code leaves the label untouched.
        switch (order.order_state) {
            case 0:
                evalutedetailsState.setText("已取消");
                break;
            case 10:
                evalutedetailsState.setText("待付款");
                break;
            case 20:
                evalutedetailsState.setText("待发货");
                break;
            case 30:
                evalutedetailsState.setText("待收货");
                break;
            case 40:
                evalutedetailsState.setText("已完成");
                break;
        }


        //商品列表
        goodsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new OrderGoodsAdapter(order.extend_order_goods);
        goodsRecyclerview.setAdapter(goodsAdapter);
        //图片
        evalutedetailsRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EvaluateImageAdapter(geval_images);
        evalutedetailsRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The review id becomes text for the request, so the order passed in must carry
        // evaluate_info.
        mModel.commentDetail(order.evaluate_info.geval_id+"", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                bean = (TorratoEvaluateGoodsModel) object;
                ImageLoader.loadCircleImage(evalutedetailsAvatar, bean.member_avatar);
                evalutedetailsUsername.setText(bean.member_name);
                evalutedetailsFenshu.setText(bean.geval_scores+"分");
                // geval_scores is a string: it is shown with the 分 suffix and parsed to a float
                // for the stars. For example "4" shows as 4分 and sets a mark of 4.0, and text that
                // is not a number makes parseFloat throw.
                ratingBar.setMark(Float.parseFloat(bean.geval_scores));
                evalutedetailsGuige.setText(bean.geval_goodsname+"");
                evalutedetailsContent.setText(bean.geval_content+"");
                evalutedetailsTime.setText(bean.geval_addtime+"");
                // The field now points to the server's list, and the adapter is given that same
                // list.
                geval_images=bean.geval_images;
                adapter.setNewData(geval_images);
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });

    }

    /**
     * The order travels as a Serializable extra and initView reads it back with
     * getSerializableExtra, so TorratoOrderModel and everything it holds must be serializable.
     */
    public static void start(Context context, TorratoOrderModel model) {
        Intent intent = new Intent(context, EvaluateDetailsActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches this activity's window for the annotated ids, so the content
        // view must already be in place when it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluatedetails;
    }
}
