// Cross hatch: dark tones are drawn as crossing lines delta pixels apart on an image of width x
// height pixels, more line layers the darker the tone. Colors are premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform float width;
uniform float height;
uniform float delta;

varying vec2 v_texCoord;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

float onLine(float value) {
    return 1.0 - step(1.0, mod(value, max(delta, 2.0)));
}

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    float luma = texel.a > 0.0 ? dot(texel.rgb / texel.a, LUMA) : 1.0;
    vec2 pixel = v_texCoord * vec2(width, height);

    float ink = 0.0;
    if (luma < 0.8) ink = max(ink, onLine(pixel.x + pixel.y));
    if (luma < 0.6) ink = max(ink, onLine(pixel.x - pixel.y));
    if (luma < 0.4) ink = max(ink, onLine(pixel.x + pixel.y - delta * 0.5));
    if (luma < 0.2) ink = max(ink, onLine(pixel.x - pixel.y - delta * 0.5));

    gl_FragColor = vec4(vec3(1.0 - ink) * texel.a, texel.a);
}
