/*
 * Home screen: after the parent DashboardAppActivity setup runs, it only sets the home layout as
 * its content.
 */
package com.evrito.tomandjerrymovies.activity;

import android.os.Bundle;

import com.evrito.tomandjerrymovies.R;

public class HomeActivity extends DashboardAppActivity {
	@Override
    public void onCreate( Bundle pSavedInstanceState )
    {
		super.onCreate( pSavedInstanceState );	        
        setContentView( R.layout.home );        
    }
}
