/*
 * Holds no-op callbacks for circle results: success overloads for three response types, an error
 * hook, and an isCancelled check that returns false unless overridden.
 */
package com.main.world.circle.request;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.DataCountResponse;

public class ResultListener {
    
    public void onSuccess(CircleModel circle){};
    
    public void onSuccess(BaseResponse circle){};
    
    public void onSuccess(DataCountResponse response){};
    
    public void onError(Exception e){};
    
    public boolean isCancelled(){ return false; };

}
