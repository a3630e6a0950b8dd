/*
 * Gives ParticleTextDesign ten circle drawables to choose among; sizing, placement, rotation and
 * tinting all happen in the superclass.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;

/**
 * Particles of circle shapes.
 */
public class CircleParticleTextDesign extends ParticleTextDesign {

  /**
   * The no-argument constructor that ParticleTextDesign.all() uses to build the circle style.
   */
  public CircleParticleTextDesign() {
    // Adding or removing a drawable here changes only the pool of shapes, but draw picks one image
    // for every particle, so one must remain.
    super(
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_01),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_02),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_03),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_04),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_05),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_06),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_07),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_08),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_09),
        ImageSource.create(R.drawable.imgly_text_design_particle_circle_10)
    );
  }
}
