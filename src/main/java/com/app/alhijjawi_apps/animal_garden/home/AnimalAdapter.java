/*
 * Backs the home grid with one tile per animal. Each tile binds the animal's image and its Arabic
 * and English names, each in its own font. Visible tiles shake using a single Animation instance
 * shared by all tiles. Tapping a tile plays that animal's sound for at most three seconds and
 * opens the details screen with the Animal object. The mediaPlayer field is shared by the play,
 * stop and delayed-stop paths: each tap releases the previous player before creating a new one, so
 * at most one clip plays at a time.
 */
package com.app.alhijjawi_apps.animal_garden.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.dialog.AnimalDetailsDialog;
import com.app.alhijjawi_apps.animal_garden.public_package.FontHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class AnimalAdapter extends ArrayAdapter {

    private Context context;
    /**
     * Player for the most recent tap; the delayed stop compares against it by reference to decide
     * whether its own clip is still current.
     */
    MediaPlayer mediaPlayer;
    int currentPosition = 10000;
    private final Animation shakeAnimation;
    private ArrayList<Animal> animals;

    public AnimalAdapter(Context context, ArrayList<Animal> animals) {
        super(context, R.layout.animal_grid_item, animals);
        this.context = context;
        this.animals = animals;

        // One Animation object serves every tile, so all tiles shake in step; the loaded duration
        // is overridden to 700 ms.
        shakeAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.shaking);

        shakeAnimation.setDuration(700);
    }

    /**
     * Releases without stopping and leaves the field pointing at the released player;
     * playAnimalSound replaces it immediately afterwards.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stop then release; an exception, for instance from stopping a player that was already
     * released, is swallowed so a tap never crashes here.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    // Plays the animal's sound and stops it after three seconds
    private void playAnimalSound(int position) {
        // Freeing the old player first keeps a burst of taps from piling up overlapping
        // MediaPlayer instances.
        releasePlayer();
        currentPosition = position;
        // position indexes the same animals list that getView binds, so the sound matches the
        // tapped tile.
        mediaPlayer = MediaPlayer.create(context, animals.get(position).getAnimalSound());
        mediaPlayer.start();

        // Every tap schedules its own stop after 3000 ms, which stops only that tap's player, so an
        // earlier tap's stop cannot cut short a later clip.
        final MediaPlayer player = mediaPlayer;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player == mediaPlayer) {
                    stopPlayer();
                }
            }
        }, 3000);


    }


    @Override
    public int getCount() {
        return animals.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnimal(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Animal animal = animals.get(position);


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid_view_item;
        final ViewHolder holder;
        // View-holder pattern: inflate and look up child views only for a fresh view, then cache
        // them in the tag so recycled views skip findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            grid_view_item = inflater.inflate(R.layout.animal_grid_item, null);
            holder.image = (RoundedImageView) grid_view_item.findViewById(R.id.imageviewAnimal);
            holder.frame = (FrameLayout) grid_view_item.findViewById(R.id.frameLayoutGridList);
            holder.lastPositionMarker = grid_view_item.findViewById(R.id.viewLastPosition);
            holder.arabicName = (TextView) grid_view_item.findViewById(R.id.textViewNameInArabic);
            holder.englishName = (TextView) grid_view_item.findViewById(R.id.textViewNameInEnglish);

            // Starting the animation happens only for newly inflated tiles; recycled tiles get the
            // shared animation attached in the block below.
            holder.image.startAnimation(shakeAnimation);

            FontHelper.setArabicFont(context, holder.arabicName);
            FontHelper.setEnglishFont(context, holder.englishName);


            grid_view_item.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            grid_view_item = convertView;
        }

        // Visible tiles keep the shared shake attached; for any other visibility the animation is
        // cleared and cancelled.
        if (grid_view_item.getVisibility() == View.VISIBLE) {
            holder.image.setAnimation(shakeAnimation);
        } else {
            grid_view_item.clearAnimation();
            holder.image.getAnimation().cancel();
        }


        // Only the final item shows the marker view; with 10 animals that is position 9, and every
        // other tile has it set to GONE so recycled views don't keep it.
        if (position == (getCount() - 1)) {
            holder.lastPositionMarker.setVisibility(View.VISIBLE);
        } else {
            holder.lastPositionMarker.setVisibility(View.GONE);
        }


        holder.arabicName.setText(animal.getArabicName());
        holder.englishName.setText(animal.getEnglishName());
        holder.image.setImageResource(animal.getImage());


        // The listener is replaced on each bind, so a recycled view always acts on the position it
        // currently shows.
        grid_view_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayer();
                playAnimalSound(position);

                Intent intent = new Intent(context, AnimalDetailsDialog.class);
                // putExtra with an Animal compiles only because Animal is Serializable or
                // Parcelable; the details activity receives it under "animalObject".
                intent.putExtra("animalObject",animals.get(position));
                context.startActivity(intent);

            }
        });

        return grid_view_item;
    }

    public Animal getAnimal(int position) {
        return animals.get(position);
    }

    /**
     * Caches a tile's child views between binds; getView stores it in the tile's tag.
     */
    public class ViewHolder {
        RoundedImageView image;
        FrameLayout frame;


        View lastPositionMarker;

        TextView arabicName;
        TextView englishName;
    }


}
