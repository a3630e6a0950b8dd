// Draws a chunk of a texture. A texture that is not the whole image covers only a part of it:
// outside its coordinates, 0 to 1, the chunk stays transparent instead of repeating its edge.
precision mediump float;

uniform sampler2D u_image;
uniform float u_wholeImage;

varying vec2 v_texCoord;

void main() {
    vec2 inside = step(vec2(0.0), v_texCoord) * step(v_texCoord, vec2(1.0));
    float visible = max(u_wholeImage, inside.x * inside.y);
    gl_FragColor = texture2D(u_image, v_texCoord) * visible;
}
