// Draws a sticker through a color matrix; u_premultiplied is 1 if the colors of the sticker are
// premultiplied by alpha, else 0. u_outsideRangeRect is the visible area (centre x, centre y,
// width, height, relative to the viewport) and the context coordinate runs from 0 to 1 inside it;
// outside it the sticker is drawn as a hatch of u_outsideLineColor, whose lines keep their angle
// on a viewport of aspect u_outsideLineAspect.
precision mediump float;

uniform sampler2D u_image;
uniform float u_premultiplied;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
uniform vec4 u_outsideRangeRect;
uniform vec4 u_outsideLineColor;
uniform float u_outsideLineAspect;

varying vec2 v_texCoord;
varying vec2 v_contextCoord;

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    vec4 color = texel;
    if (u_premultiplied > 0.5) {
        color = texel.a > 0.0 ? vec4(texel.rgb / texel.a, texel.a) : vec4(0.0);
    }
    // The matrix is uploaded by rows, so a row vector times it applies the color matrix.
    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);
    color = vec4(color.rgb * color.a, color.a);

    vec2 inside = step(vec2(0.0), v_contextCoord) * step(v_contextCoord, vec2(1.0));
    vec2 position = u_outsideRangeRect.xy + (v_contextCoord - 0.5) * u_outsideRangeRect.zw;
    float line = step(0.5, fract((position.x * u_outsideLineAspect + position.y) * 50.0));
    vec4 outside = u_outsideLineColor * color.a * mix(0.5, 1.0, line);

    gl_FragColor = mix(outside, color, inside.x * inside.y);
}
