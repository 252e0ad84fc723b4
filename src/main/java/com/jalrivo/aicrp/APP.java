/*
 * Fetches the remote app configuration once when the process starts. It copies the splash text and
 * image and the toolbar and home screen colors into MyData, where screens read them later;
 * AnswersFromExperts and ArticleActivity, for example, parse the toolbar text color. The request
 * runs only when InternetConnet reports a connection. Otherwise, or if queuing the request throws,
 * a toast is the only result and nothing is written to MyData.
 */
package com.jalrivo.aicrp;

import android.app.Application;
import android.content.res.Configuration;
import android.widget.Toast;

import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;
import com.jalrivo.aicrp.Model.Config.ConfigdataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APP extends Application {

    private MyData myData;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myData = new MyData(this);
        // The try covers only building and queuing the call. Errors in the asynchronous reply
        // arrive in onFailure instead.
        if(InternetConnet.InternetConnection.checkConnection(this)) {
            try {
                GetAppData();
            }catch (Exception e){
                Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            nointernet();
        }
    }

    private void nointernet() {
        Toast.makeText(APP.this, "Please Connect to internet and try again", Toast.LENGTH_SHORT).show();
    }

    private void GetAppData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyAppApis request = retrofit.create(MyAppApis.class);
        Call<ConfigdataModel> call = request.getConnfig();
        // enqueue returns at once, so onCreate finishes before the reply arrives and the setters
        // below run later on the callback.
        call.enqueue(new Callback<ConfigdataModel>() {
            @Override
            public void onResponse(Call<ConfigdataModel> call, Response<ConfigdataModel> response) {
                // A non-2xx reply is dropped without a message, and nothing is written to MyData.
                if(response.isSuccessful()){
                    ConfigdataModel config = response.body();
                    myData.setSplash_text(config.getItems().getSplash_text());
                    myData.setSplash_image(config.getItems().getSplash_image());

                    myData.setAppbar_bgclr(config.getItems().getToolbar_bg_color());
                    myData.setAppbar_txtclr(config.getItems().getToolbar_text_color());

                    myData.setHome_bgclr(config.getItems().getHomescreen_bg_color());
                    myData.setHome_txtclr(config.getItems().getHomescreen_text_color());
                }
            }

            @Override
            public void onFailure(Call<ConfigdataModel> call, Throwable t) {
                Toast.makeText(APP.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
