// Clarity: raises (positive u_clarity) or lowers (negative) the local contrast of the mid tones,
// against a blur over neighbours u_pixelDimension apart, then applies the color matrix. Colors are
// premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform vec2 u_pixelDimension;
uniform float u_clarity;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;

varying vec2 v_texCoord;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

void main() {
    vec4 center = texture2D(u_image, v_texCoord);
    vec4 blur = center;
    for (float x = -2.0; x <= 2.0; x += 1.0) {
        for (float y = -2.0; y <= 2.0; y += 1.0) {
            blur += texture2D(u_image, v_texCoord + vec2(x, y) * 2.0 * u_pixelDimension);
        }
    }
    blur /= 26.0;

    float luma = dot(center.rgb, LUMA);
    float midtones = 1.0 - abs(luma * 2.0 - center.a);
    vec4 texel = clamp(center + (center - blur) * u_clarity * 2.0 * midtones, 0.0, 1.0);
    texel.rgb = min(texel.rgb, vec3(texel.a));

    vec4 color = texel.a > 0.0 ? vec4(texel.rgb / texel.a, texel.a) : vec4(0.0);
    // The matrix is uploaded by rows, so a row vector times it applies the color matrix.
    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);
    gl_FragColor = vec4(color.rgb * color.a, color.a);
}
