/*
 * Fills ParticleTextDesign's particle pool with ten triangle drawables; the superclass alone
 * decides how many are drawn, where, how large and at what angle.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;

/**
 * Particles of triangle shapes.
 */
public class TriangleParticleTextDesign extends ParticleTextDesign {

  /**
   * Needs no arguments, which lets ParticleTextDesign.all() construct the triangle style.
   */
  public TriangleParticleTextDesign() {
    // Each drawable is one shape the superclass may pick per particle; draw picks from this array
    // every time, so it must never be left empty.
    super(
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_01),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_02),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_03),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_04),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_05),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_06),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_07),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_08),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_09),
        ImageSource.create(R.drawable.imgly_text_design_particle_triangle_10)
    );
  }
}
