/*
 * Supplies ParticleTextDesign with ten brush-shaped drawables, the pool from which one image is
 * picked for every particle it draws.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;

/**
 * Particles of brush shapes.
 */
public class BrushParticleTextDesign extends ParticleTextDesign {

  /**
   * Takes no arguments, which lets ParticleTextDesign.all() create the brush style directly.
   */
  public BrushParticleTextDesign() {
    // The varargs become the array the superclass keeps and picks from for every particle, so at
    // least one drawable must stay in this list.
    super(
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_01),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_02),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_03),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_04),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_05),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_06),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_07),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_08),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_09),
        ImageSource.create(R.drawable.imgly_text_design_particle_brush_10)
    );
  }
}
