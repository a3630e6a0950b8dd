/*
 * Draws text with one of three particle styles chosen at random, plus a randomly chosen pair of
 * particle holder images from pickDecorationSources. Both choices come from pickers registered in
 * the pool returned by getUpdateables(). One is a list picker over the particles field, reached
 * through ParticleListProvider. The other is a range picker over 0 to 2, supplied by
 * RandomProvider. Each constructor sets all four text frame insets to 0.3 and builds the particles
 * and pickers in the same order, so the plain and the Parcel paths end up with the same setup.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;
import ly.img.android.pesdk.backend.text_design.particle.BrushParticleTextDesign;
import ly.img.android.pesdk.backend.text_design.particle.CircleParticleTextDesign;
import ly.img.android.pesdk.backend.text_design.particle.ParticleTextDesign;
import ly.img.android.pesdk.backend.text_design.particle.TextDesign;
import ly.img.android.pesdk.backend.text_design.particle.TriangleParticleTextDesign;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomRangePicker;
import org.jetbrains.annotations.NotNull;

/**
 * Text design that draws a randomly picked particle style around the text.
 */
public class ParticleDesign extends SunshineTextDesign {
    /**
     * Font names used by the no-argument constructor.
     */
    private static final List<String> DEFAULT_FONTS = CollectionsKt.listOf(
      "imgly_font_permanent_marker",
      "imgly_font_wolesbro",
      "imgly_font_wolesbro",
      "imgly_font_montserrat_light");


    /**
     * Brush, circle and triangle particle designs, rebuilt by each constructor rather than read
     * from a Parcel.
     */
    private final List<ParticleTextDesign> particles;

    private final RandomListPicker<ParticleTextDesign> particlesProvider;

    private final RandomRangePicker randomProvider;


    /**
     * Static accessor that lets ParticleListProvider read the private list; it returns the field
     * itself, not a copy.
     */
    public static final List<ParticleTextDesign> getParticles(ParticleDesign particleDesign) {
        return particleDesign.particles;
    }

    @NotNull
    @Override
    protected TextDesign getTextStyle() {
        // The text style is whichever of the three particle designs particlesProvider picks from
        // particles.
        return particlesProvider.pickRandom();
    }

    // Picks one of three pairs of particle holder images at random.
    @NotNull
    @Override
    protected ImageSource[] pickDecorationSources() {
        // randomProvider draws from the inclusive range 0 to 2 supplied by RandomProvider, so each
        // of the three cases can be reached; the default only fires if that range and these cases
        // fall out of step.
        switch (randomProvider.pickRandom()) {
            case 0:
                return new ImageSource[]{
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_01),
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_02)
                };
            case 1:
                return new ImageSource[]{
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_03),
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_04)
                };
            case 2:
                return new ImageSource[]{
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_05),
                  ImageSource.create(R.drawable.imgly_text_design_particle_holder_06)
                };
            default:
                throw new RuntimeException("Random out of range");
        }
    }

    @Override
    protected boolean shouldDecorate() {
        return false;
    }

    @Override
    protected boolean isEdgeDecorated() {
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public ParticleDesign() {
        // Delegates with IDENTIFIER and DEFAULT_FONTS.
        this(IDENTIFIER, DEFAULT_FONTS);
    }

    public ParticleDesign(@NotNull String identifier,
                          @NotNull List<String> fonts) {
        super(identifier, fonts);
        // Insets of 0.3 on every side of the text frame; the Parcel constructor repeats the same
        // four values.
        this.getTextFrame().setTop(0.3f);
        this.getTextFrame().setLeft(0.3f);
        this.getTextFrame().setBottom(0.3f);
        this.getTextFrame().setRight(0.3f);
        // Assigned before the picker below is built, so a provider call made while that picker is
        // constructed would still find the list set.
        particles = CollectionsKt.listOf(
          new BrushParticleTextDesign(),
          new CircleParticleTextDesign(),
          new TriangleParticleTextDesign()
        );
        particlesProvider = new RandomListPicker<>(new ParticleListProvider(this));
        // Both pickers are added to the pool returned by getUpdateables().
        RandomPoolKt.alsoAddTo(particlesProvider, getUpdateables());
        randomProvider = new RandomRangePicker(RandomProvider.INSTANCE);
        RandomPoolKt.alsoAddTo(randomProvider, getUpdateables());
    }
    public static final String IDENTIFIER = "imgly_text_design_particles";

    public static final Parcelable.Creator<ParticleDesign> CREATOR =
      new Parcelable.Creator<ParticleDesign>() {
          @NotNull
          @Override
          public ParticleDesign createFromParcel(@NotNull Parcel in) {
              return new ParticleDesign(in);
          }

          @NotNull
          @Override
          public ParticleDesign[] newArray(int size) {
              return new ParticleDesign[size];
          }
      };

    /**
     * Restores the superclass state from the Parcel, then repeats the frame insets, particles and
     * picker setup of the other constructor, since none of this class's own fields are read from
     * the Parcel.
     */
    public ParticleDesign(@NotNull Parcel in) {
        super(in);
        this.getTextFrame().setTop(0.3f);
        this.getTextFrame().setLeft(0.3f);
        this.getTextFrame().setBottom(0.3f);
        this.getTextFrame().setRight(0.3f);
        particles = CollectionsKt.listOf(
          new BrushParticleTextDesign(),
          new CircleParticleTextDesign(),
          new TriangleParticleTextDesign()
        );
        particlesProvider = new RandomListPicker<>(new ParticleListProvider(this));
        RandomPoolKt.alsoAddTo(particlesProvider, getUpdateables());
        randomProvider = new RandomRangePicker(RandomProvider.INSTANCE);
        RandomPoolKt.alsoAddTo(randomProvider, getUpdateables());
    }

}
