/*
 * A Glide target that carries a model object given at construction and passes it, together with
 * the loaded resource, to the subclass's display method when loading completes, so one callback
 * can tell which item the resource belongs to.
 */
package com.dalleno.firstime.glide;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class ModelTarget<Z,M> extends SimpleTarget<Z> {

    public M model;
	
    public ModelTarget(M model){
    	super();
    	this.model = model;
    }
    
    public ModelTarget(M model,int width, int height){
    	super(width,height);
    	this.model = model;
    }
    
    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
    	display(model,resource,glideAnimation);
    }

    public abstract void display(M model, Z resource, GlideAnimation<? super Z> glideAnimation);

}
