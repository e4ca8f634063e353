package com.valsaro.minebex.trade.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.CouponProductInfo;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;

import java.util.List;

/**
 * Horizontal strip of products that a coupon cannot be used on. Each item's padding depends on its
 * position, which gives the row wider outer margins than inner gaps.
 */
public class TradeCouponPdtsDetailRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "TradeCouponPdtsDetailRecyclerAdapter";

    //左起第一个和右起第一个距离左右两边的px
    private static final int startPadding = DensityUtils.dp2px(12);//最左侧留白
    private static final int endPadding = DensityUtils.dp2px(12);//最右侧留白
    private static final int itemSpacing = DensityUtils.dp2px(5);//item之间的间隔

    private Context context;
    private List<CouponProductInfo> products;

    public TradeCouponPdtsDetailRecyclerAdapter(Context context, List<CouponProductInfo> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_coupon_unsupported_pdts_detail, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > products.size()){
            LogUtils.e(TAG,"position IndexOutOfBoundsException");
            return;
        }
        CouponProductInfo productInfo = products.get(position);
        if (productInfo == null){
            LogUtils.e(TAG,"position productInfo is null");
            return;
        }
        // Padding is set again on every bind because holders are recycled, and a holder once bound
        // as the first item can come back in the middle. With three items the left paddings are
        // 12dp, 5dp, 5dp and the right paddings are 5dp, 5dp, 12dp. With one item only the first
        // branch runs, and its right side gets endPadding because it is also the last item.
        if (position == 0){ //第一个
            holder.itemView.setPadding(startPadding,0,position == getItemCount() - 1 ? endPadding : itemSpacing,0);
        }else if (position == getItemCount() - 1){//最后一个
            holder.itemView.setPadding(itemSpacing,0,endPadding,0);
        }else{
            holder.itemView.setPadding(itemSpacing,0,itemSpacing,0);
        }
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.title.setText(productInfo.title);
        ImageRequest request = ImageLoader.with(context);
        request.displayMode = 2;
        request.load(productInfo.img).withDefaults().into(productViewHolder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip shows no items.
        return products == null ? 0 : products.size();
    }

    static final class ProductViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView title;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.pdt_img);
            title = (TextView) itemView.findViewById(R.id.pdt_title);
        }
    }
}
