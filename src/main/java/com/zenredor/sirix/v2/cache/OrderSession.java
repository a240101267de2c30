/*
 * Single shared store for one user's copy-trading state: the user profile, a suitability snapshot,
 * the user's orders and the available products (both keyed by nickname), and performance quotes
 * keyed by model id and period joined with a dash. The loaders replace the order and product maps
 * from server lists. applyMode then adds, marks or removes orders built from product data, and
 * getUnorderedProducts compares the two maps. reset swaps every field for a fresh empty value, so
 * callers must fetch references again after it.
 */
package com.zenredor.sirix.v2.cache;

import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopierProfile;
import com.zenredor.sirix.v2.model.CopiersListResponse;
import com.zenredor.sirix.v2.model.CopyType2;
import com.zenredor.sirix.v2.model.InvestorProfile;
import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.achartengine.model.ValueSeries;

/**
 * [title=Copy Session]
 * This class holds given user CopyTrade information
 */
public class OrderSession {
    private static OrderSession instance;

    private UserProfile context;

    private SuitabilityResponse snapshot;

    /**
     * Insertion-ordered, so getOrdersByMode lists orders in the order they were loaded or applied.
     */
    private LinkedHashMap<String,CopierInfo> orders;

    private LinkedHashMap<String,CopierProfile> products;

    /**
     * Keys are built as id + "-" + period; for example, model X and period 1M give "X-1M".
     */
    private HashMap<String,PerformanceResponse> quotes;

    private OrderSession(){
        context = new UserProfile();
        orders = new LinkedHashMap<>();
        products = new LinkedHashMap<>();
        quotes = new HashMap<>();
    }

    public static synchronized OrderSession getInstance() {
        if(instance == null){
            instance = new OrderSession();
        }
        return instance;
    }

    public UserProfile getContext(){
        return context;
    }

    /**
     * Returns the stored copyType code, or -1 when no order has that id.
     */
    public int getOrderMode(String id){
        if(orders != null)
            if(orders.containsKey(id))
                return orders.get(id).copyType;
        return  -1;
    }

    public ValueSeries getQuoteData(String modelId,String periodCode){
        if(quotes != null)
            if(quotes.containsKey(modelId + "-" + periodCode))
                return quotes.get(modelId + "-" + periodCode).getChartSeries();
        return null;
    }

    public PerformanceResponse getQuote(String modelId,String periodCode){
        if(quotes != null)
            if(quotes.containsKey(modelId + "-" + periodCode))
                return quotes.get(modelId + "-" + periodCode);
        return  null;
    }

    public SuitabilityResponse getSnapshot(){
        return this.snapshot;
    }

    public void reset(){
        context = new UserProfile();
        snapshot = null;
        orders = new LinkedHashMap<>();
        products = new LinkedHashMap<>();
        quotes = new HashMap<>();
    }

    /**
     * FOLLOW keeps the orders whose code equals the FOLLOW code, and any other mode keeps every
     * order with a different code. Orders with a null copyType are never returned.
     */
    public ArrayList<CopierInfo> getOrdersByMode(CopyType2 copyMode){
        ArrayList<CopierInfo> list = new ArrayList<>();
        if(orders != null){
            for (Map.Entry<String, CopierInfo> order : orders.entrySet()){
                CopierInfo item = order.getValue();
                if(item.copyType != null) {
                    if (copyMode == CopyType2.FOLLOW) {
                        if(item.copyType == CopyType2.FOLLOW.getCode())
                            list.add(item);
                    } else {
                        if(item.copyType != CopyType2.FOLLOW.getCode())
                            list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Null input keeps the current orders. Otherwise the map is cleared and refilled, and a
     * repeated nickname keeps its last item.
     */
    public void loadOrders(ArrayList<CopierInfo> items){
        if(items != null){
            orders.clear();
            for (int i = 0; i < items.size(); i++) {
                orders.put(items.get(i).nickname,items.get(i));
            }
        }
    }

    public void loadProducts(CopiersListResponse products){
        if(products != null && products.data != null){
            this.products.clear();
            for (int i = 0; i < products.data.size(); i++) {
                this.products.put(products.getCopierAt(i).nickname,products.getCopierAt(i));
            }
        }
    }

    /**
     * An existing product with the same nickname is kept, not replaced.
     */
    public void addProduct(CopierProfile newProduct){
        if(products != null && newProduct != null){
            if(!products.containsKey(newProduct.nickname))
                products.put(newProduct.nickname,newProduct);
        }
    }

    /**
     * Returns products that have no order and do not belong to the current user's own nickname.
     */
    public ArrayList<CopierProfile> getUnorderedProducts(){
        ArrayList<CopierProfile> noOrderedProducts = new ArrayList<>();
        for (Map.Entry<String, CopierProfile> item : this.products.entrySet()){
            if(!orders.containsKey(item.getKey()) && !item.getKey().equals(getContext().getNickname()))
                noOrderedProducts.add(item.getValue());
        }
        return noOrderedProducts;
    }

    public void setContext(UserProfile cxt){
        if(cxt != null)
            this.context = cxt;
    }

    /**
     * A snapshot without data gets an InvestorProfile built from the snapshot itself, so later
     * readers find data filled.
     */
    public void setSnapshot(SuitabilityResponse p){
        this.snapshot = p;
        if(this.snapshot != null && this.snapshot.data == null){
            this.snapshot.data = new InvestorProfile(this.snapshot);
        }
    }

    /**
     * An unknown mode code gives a null type, and nothing changes.
     */
    public void applyMode(String copierName, int mode, double amount){
        CopyType2 type = CopyType2.fromCode(mode);
        if(type != null){
            switch (type){

                // These three build a fresh order from the named product and replace any earlier
                // order for that nickname. A name missing from products changes nothing.
                case CopyByFixLots:
                case CopyByMarginAllocation:
                case FOLLOW:
                    CopierProfile copier = this.products.get(copierName);
                    if(copier != null){
                        CopierInfo ordered = new CopierInfo();
                        ordered.nickname = copier.nickname;
                        ordered.avatar = copier.avatar;
                        ordered.amount = amount;
                        ordered.copiersCount = copier.copiers;
                        ordered.copyType = mode;
                        this.orders.put(copier.nickname,ordered);
                    }
                    break;
                // Keeps the order in the map and only rewrites its code to 4.
                case UNCOPY:
                    if(orders.containsKey(copierName))
                        orders.get(copierName).copyType = 4;
                    break;
                // Drops the order entirely.
                case UN_FOLLOWED:
                    if(orders.containsKey(copierName)){
                        orders.remove(copierName);
                    }
                    break;
            }

        }
    }

    public CopierProfile getProduct(String key){
        CopierProfile item = this.products.get(key);
        return item;
    }

    /**
     * The first quote stored for a copier and period wins, and later calls with the same pair are
     * ignored. updateQuoteData changes only the chart series of the stored quote.
     */
    public void putQuote(String copier,String period,PerformanceResponse q){
        if(quotes != null)
            if(!quotes.containsKey(copier + "-" + period))
                quotes.put(copier + "-" + period,q);
    }

    public void updateQuoteData(String copier,String period,ValueSeries data){
        if(quotes != null)
            if(quotes.containsKey(copier + "-" + period))
                quotes.get(copier + "-" + period).setChartSeries(data);
    }

}
