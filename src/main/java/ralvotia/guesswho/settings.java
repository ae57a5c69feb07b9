/*
 * Settings screen that saves the music and custom-question switches in the private "preferences"
 * store and sells the "vip" one-time product through a BillingProcessor. onCreate sets up billing,
 * restores the switches from saved values and wires every button, and this activity is the billing
 * handler, so purchase callbacks come back to it. The custom-question switch is unlocked by
 * whether the "personalizedQuestion" key exists, not by its value, and a completed purchase is
 * what first writes that key.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class settings extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    Switch enablemusic, enablequest;
    Button suivant, info;
    BillingProcessor bp;
    /**
     * Assigned in onCreate and shared by the switch listeners and the purchase callback, which all
     * read or write the same keys.
     */
    private SharedPreferences pref;



    private static final String BASE_PUBLIC_KEY = "YOUR_PLAY_LICENSE_KEY" ;
    // SKU de l'article à acheter
    private static final String SKU_REMOVE_ADS = "vip";
    /**
     * Nothing runs here; the buy button checks purchase support itself when clicked.
     */
    public void onBillingInitialized() { }




    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        Toast.makeText(this,R.string.buywell,Toast.LENGTH_SHORT).show();
        // Writing "personalizedQuestion" as false creates the key, so from now on the switch
        // listener stores toggles instead of rejecting them.
        pref.edit().putBoolean("displayAds", false).apply();
        pref.edit().putBoolean("personalizedQuestion", false).apply();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.restart)

                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Pressing OK turns custom questions on before the app restarts,
                                // so the new VIP state is already saved when screens reload.
                                pref.edit().putBoolean("personalizedQuestion", true).apply();
                                // Resolves this package's launcher activity, and CLEAR_TOP removes
                                // any activities above it when it is restarted.
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mStartActivity);

                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this,R.string.error,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles the result of its own purchase screen; only results it does
        // not recognise go to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing service connection made in onCreate, if one was created.
        if (bp != null)
            bp.release();

        super.onDestroy();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The billing processor is created and initialized before the views are wired, so it
        // exists before the buy button can be pressed.
        this.bp = BillingProcessor.newBillingProcessor(this, BASE_PUBLIC_KEY, this);
        this.bp.initialize();
        suivant = (Button) findViewById(R.id.button10);
        enablequest = (Switch) findViewById(R.id.switch1);
        enablemusic = (Switch) findViewById(R.id.switch2);
        info =(Button) findViewById(R.id.imageView10);
        Button buyVip=(Button) findViewById(R.id.button11);
        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);
        // A saved value replaces the layout default only if the key exists; this runs before the
        // listeners are attached below, so restoring a switch does not restart the music service
        // or show the VIP message.
        if(pref.contains("musicenable")) enablemusic.setChecked(pref.getBoolean("musicenable",true));
        if(pref.contains("personalizedQuestion")) enablequest.setChecked(pref.getBoolean("personalizedQuestion",true));
        suivant.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turns off the default click sound and plays its own clip, and the player is
                // released when the clip ends; finish() closes the screen without waiting for the
                // sound.
                suivant.setSoundEffectsEnabled(false);
                MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                finish();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settings.this,R.style.AlertDialogCustom);
                // set dialog message
                alertDialogBuilder
                        .setMessage(R.string.info)

                        .setCancelable(false)
                        .setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


            }
        });
        enablequest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before a purchase the key is missing, so switching on shows the VIP-only message
                // and turns the switch back off, and nothing is saved.
                if (!pref.contains("personalizedQuestion")) {

                    Toast.makeText(getApplicationContext(), R.string.availablevip, Toast.LENGTH_SHORT).show();
                    enablequest.setChecked(false);

                }
                else
                {
                    // Once the key exists, its stored value simply follows the switch.
                    if (enablequest.isChecked()) {
                        pref.edit().putBoolean("personalizedQuestion", true).apply();
                    }
                    else
                    {
                        pref.edit().putBoolean("personalizedQuestion", false).apply();
                    }
                }
            }
        });
        enablemusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Starting or stopping the music service happens together with saving the choice,
                // so the saved flag matches what is playing.
                if (isChecked) {
                    Intent svc=new Intent(settings.this, music.class);
                    startService(svc);
                    pref.edit().putBoolean("musicenable", true).apply();
                }
                else
                {
                    stopService(new Intent(settings.this, music.class));
                    pref.edit().putBoolean("musicenable", false).apply();
                }
            }
        });
        buyVip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Checks first that the Play billing service is present, then whether it
                    // supports one-time purchases, and shows a different message for each failure.
                    if (!BillingProcessor.isIabServiceAvailable(settings.this)) {

                        Toast.makeText(settings.this,R.string.playstorenotinstalled,Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        if (bp.isOneTimePurchaseSupported()) {


                            // Opens the purchase flow; its result comes back through
                            // onActivityResult and then reaches onProductPurchased or
                            // onBillingError.
                            bp.purchase(settings.this, SKU_REMOVE_ADS);

                        }
                        else
                        {

                            Toast.makeText(settings.this,R.string.playstorenotavailable,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (Exception e)
                {

                }

            }
        });
    }


}
